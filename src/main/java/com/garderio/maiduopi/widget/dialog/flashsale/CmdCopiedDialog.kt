/*
 * Two builders assemble flash-sale popups on a HintDialog. Each inflates its layout in init, adds
 * it as full-size content, loads remote images and wires the close image to dismiss. Builder's
 * pulsing button runs a callback from the caller. GetCmdBuilder's button opens SingleActivity
 * hosting FlashSaleFragment, passing the phone given to setCmdPhone. Setters return the builder
 * for chaining, and create() returns the dialog built in init.
 */
package com.garderio.maiduopi.widget.dialog.flashsale

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import com.garderio.maiduopi.widget.dialog.HintDialog
import kotlinx.android.synthetic.main.dialog_flash_sale_cmd_copied.view.*
import kotlinx.android.synthetic.main.dialog_flash_sale_get_cmd.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class CmdCopiedDialog(context: Context) : HintDialog(context) {
    class Builder(context: Context) {
        /**
         * Each builder owns one dialog, so calling create() twice hands back the same instance.
         */
        private var mDialog = CmdCopiedDialog(context)
        private val mLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_flash_sale_cmd_copied, null)

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            mLayout.iv_flash_sale_cmd_copied_bg.setImgUrl("http://img.shop.example/image/wxmini/bg_dialog_flash_sale_cmd_copied.png")
            mLayout.iv_flash_sale_cmd_copied_btn.setImgUrl("http://img.shop.example/image/wxmini/btn_dialog_falsh_sale_cmd_copied.png")
            // The scale animation starts while the builder is being constructed, before the dialog
            // is shown.
            mLayout.iv_flash_sale_cmd_copied_btn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))
            mLayout.iv_flash_sale_cmd_copied_close.onClick { mDialog.dismiss() }
        }

        fun setOnBtnClickListener(listener: () -> Unit): Builder {
            // The callback does not dismiss the dialog, so the caller must do that if needed.
            mLayout.iv_flash_sale_cmd_copied_btn.onClick { listener.invoke() }
            return this
        }

        fun create(): Dialog {
            // Back presses and outside taps are both blocked, so only the close image or the
            // caller's code dismisses this dialog.
            mDialog.setCancelable(false)
            mDialog.setCanceledOnTouchOutside(false)
            return mDialog
        }
    }

    class GetCmdBuilder(context: Activity) {
        private var mDialog = CmdCopiedDialog(context)
        private val mLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_flash_sale_get_cmd, null)

        /**
         * The click handler reads this when the button is tapped, so setCmdPhone may be called any
         * time before then; it stays empty if never set.
         */
        private var mCmdPhone = ""

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Passes 8 dp converted to pixels for this device as setImgUrl's second argument.
            mLayout.iv_flash_sale_get_cmd_bg.setImgUrl("http://img.shop.example/image/wxmini/img_flash_sale_header.png", context.dip(8))
            mLayout.tv_flash_sale_get_cmd_btn.onClick {
                // Hand the shared friend's phone number to FlashSaleFragment
                val bundle = Bundle()
                // The array holds one pair, so the bundle gets exactly one string entry.
                for (pair in arrayOf("\u5206\u4eab\u597d\u53cb\u7684\u624b\u673a\u53f7" to mCmdPhone)) {
                    bundle.putString(pair.first, pair.second)
                }
                AnkoInternals.internalStartActivity(context, SingleActivity::class.java, arrayOf(
                        "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                        "FragmentBundle" to bundle))
                // Dismissal happens only after the activity start call returns.
                mDialog.dismiss()
            }
            mLayout.iv_flash_sale_get_cmd_close.onClick { mDialog.dismiss() }
        }

        fun setCmdPhone(phone: String): GetCmdBuilder {
            mCmdPhone = phone
            return this
        }

        fun create(): Dialog {
            // Cancelable is not set here, so whatever HintDialog or Dialog gives by default still
            // applies to the back key.
            mDialog.setCanceledOnTouchOutside(false)
            return mDialog
        }
    }
}
