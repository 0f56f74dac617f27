/*
 * Builds four variants of a flash-sale guide popup, each as a nested builder that inflates a
 * layout, attaches it to its own FlashSaleGuideDialog, loads images and wires buttons. Callers
 * configure a builder, call create() to get the dialog and then show() it. InvitationHint and
 * InvitationNoChanges watch every dismissal: unless the confirm action ran first, they open an
 * InvitationReHint that carries the same callback. NewMemberHint shows a toast in that case
 * instead. The clickYes flag decides which path is taken.
 */
package com.garderio.maiduopi.widget.dialog.flashsale

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Adds nothing to HintDialog; each builder below creates and owns one instance, so it is only
 * shown with content added by those builders.
 */
class FlashSaleGuideDialog(context: Context) : HintDialog(context) {


    /**
     * 邀请提示，未点确定关闭时再次提示
     */
    class InvitationHint(context: Context) {
        /**
         * Reset by nothing once set true; checked only by the dismiss listener to skip the
         * follow-up popup.
         */
        private var clickYes: Boolean = false

        private var mDialog: FlashSaleGuideDialog = FlashSaleGuideDialog(context)
        private val mLayout: View =
                LayoutInflater.from(context).inflate(R.layout.dialog_flash_sale_invitation_hint, null)

        /**
         * Kept so the follow-up InvitationReHint can run the same action; stays an empty lambda if
         * setInvitationCallback is never called.
         */
        private var mInvitationCallback: () -> Unit = {}

        init {
            // Both -1 values are MATCH_PARENT, so the inflated layout fills the dialog window.
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))
            // Touching outside cannot close the dialog, so only the buttons or a back-key cancel
            // lead to the dismiss listener below.
            mDialog.setCanceledOnTouchOutside(false)

            mLayout.findViewById<TextView>(ViewIds.iv_flash_sale_cancel).onClick {
                mDialog.dismiss()
            }
            // Runs on every dismissal, whether from the cancel button, the confirm button or the
            // back key, so it cannot tell them apart and relies on clickYes.
            mDialog.setOnDismissListener {
                if (clickYes) return@setOnDismissListener
                InvitationReHint(context).setInvitationCallback(mInvitationCallback).create().show()
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_flash_sale_img).setImgUrl(
                    "http://img.example/image/wxmini/img_dialog_flash_sale_invitation_hint.png"
            )
        }

        /**
         * Must be called before the dialog closes; afterwards it has no effect on a dismissal that
         * has already happened.
         */
        fun setNoReHint(): InvitationHint {
            clickYes = true
            return this
        }

        /**
         * Without this call the confirm button has no click handler and does nothing.
         */
        fun setInvitationCallback(callback: () -> Unit): InvitationHint {
            mInvitationCallback = callback
            mLayout.findViewById<TextView>(ViewIds.tv_flash_sale_yes).onClick {
                callback()
                // Set before dismiss() because dismiss() triggers the listener that reads it;
                // reversing these steps would show the re-hint after a confirm.
                clickYes = true
                mDialog.dismiss()
            }
            return this
        }

        /**
         * Returns the same instance on each call rather than building a new one.
         */
        fun create(): FlashSaleGuideDialog = mDialog
    }


    /**
     * 再次邀请提示
     */
    class InvitationReHint(context: Context) {
        /**
         * Has no dismiss listener, so the chain of popups stops here and at most one re-hint
         * follows a first dialog.
         */
        private var mDialog: FlashSaleGuideDialog = FlashSaleGuideDialog(context)
        private val mLayout: View =
                LayoutInflater.from(context).inflate(R.layout.dialog_flash_sale_invitation_re_hint, null)

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))
            mDialog.setCanceledOnTouchOutside(false)
            mLayout.findViewById<ImageView>(ViewIds.iv_flash_sale_img)
                    .setImgUrl("http://img.example/image/wxmini/img_dialog_flash_sale_invitation_re_hint.png")
            mLayout.findViewById<ImageView>(ViewIds.iv_flash_sale_yes).setImgUrl(
                    "http://img.example/image/wxmini/ic_dialog_flash_sale_invitation_re_hint_btn.png"
            )
            mLayout.findViewById<TextView>(ViewIds.iv_flash_sale_cancel).onClick {
                mDialog.dismiss()
            }
        }

        /**
         * Binds the confirm image; without this call it only shows the loaded button picture.
         */
        fun setInvitationCallback(callback: () -> Unit): InvitationReHint {
            mLayout.findViewById<ImageView>(ViewIds.iv_flash_sale_yes).onClick {
                callback()
                mDialog.dismiss()
            }
            return this
        }


        fun create(): FlashSaleGuideDialog = mDialog
    }

    /**
     * 邀请提示（无更改），未点确定关闭时再次提示
     */
    class InvitationNoChanges(context: Context) {
        /**
         * Reuses the re-hint layout but swaps in its own images and cancel text, and unlike
         * InvitationReHint it chains a re-hint on dismissal.
         */
        private var mDialog: FlashSaleGuideDialog = FlashSaleGuideDialog(context)
        private val mLayout: View =
                LayoutInflater.from(context).inflate(R.layout.dialog_flash_sale_invitation_re_hint, null)

        private var clickYes: Boolean = false

        private var mInvitationCallback: () -> Unit = {}

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))
            mDialog.setCanceledOnTouchOutside(false)
            mLayout.findViewById<ImageView>(ViewIds.iv_flash_sale_img)
                    .setImgUrl("http://img.example/image/wxmini/img_dialog_flash_sale_invitation_no_changes.png")
            mLayout.findViewById<ImageView>(ViewIds.iv_flash_sale_yes).setImgUrl(
                    "http://img.example/image/wxmini/ic_dialog_flash_sale_invitation_no_changes_btn.png"
            )
            mLayout.findViewById<TextView>(ViewIds.iv_flash_sale_cancel).setText("不 要 了")
            mLayout.findViewById<TextView>(ViewIds.iv_flash_sale_cancel).onClick {
                mDialog.dismiss()
            }
            // Same rule as InvitationHint: a close without confirming opens InvitationReHint with
            // the stored callback.
            mDialog.setOnDismissListener {
                if (clickYes) return@setOnDismissListener
                InvitationReHint(context).setInvitationCallback(mInvitationCallback).create().show()
            }
        }

        fun setInvitationCallback(callback: () -> Unit): InvitationNoChanges {
            mInvitationCallback = callback
            mLayout.findViewById<ImageView>(ViewIds.iv_flash_sale_yes).onClick {
                callback()
                clickYes = true
                mDialog.dismiss()
            }
            return this
        }

        fun create(): FlashSaleGuideDialog = mDialog
    }

    /**
     * 新人专属提示，未点使用关闭时弹出入口提示
     */
    class NewMemberHint(context: Context) {
        private var mDialog: FlashSaleGuideDialog = FlashSaleGuideDialog(context)
        private val mLayout: View =
                LayoutInflater.from(context).inflate(R.layout.dialog_flash_sale_invitation_hint, null)

        /**
         * Checked only on dismissal to decide whether to show the toast.
         */
        private var clickYes: Boolean = false


        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))
            mDialog.setCanceledOnTouchOutside(false)
            // Reuses the invitation layout, relabelling both buttons and loading a different
            // image.
            mLayout.findViewById<TextView>(ViewIds.iv_flash_sale_cancel).setText("暂不使用")
            mLayout.findViewById<TextView>(ViewIds.tv_flash_sale_yes).setText("立即使用")
            mLayout.findViewById<TextView>(ViewIds.iv_flash_sale_cancel).onClick {
                mDialog.dismiss()
            }
            // Ends the flow with a toast rather than another dialog when the user closes without
            // using the offer.
            mDialog.setOnDismissListener {
                if (clickYes) return@setOnDismissListener
                ToastUtil.showMsg(context, "温馨提示：点击当前页面上方新人专属即可进入新人专区哦！")
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_flash_sale_img)
                    .setImgUrl("http://img.example/image/wxmini/img_dialog_flash_sale_new_member_hint.png")

        }

        /**
         * The flag is set before dismiss() so that confirming shows no toast; without this call
         * the confirm button does nothing.
         */
        fun setUsePage(callback: () -> Unit): NewMemberHint {
            mLayout.findViewById<TextView>(ViewIds.tv_flash_sale_yes).onClick {
                callback()
                clickYes = true
                mDialog.dismiss()
            }
            return this
        }

        fun create(): FlashSaleGuideDialog = mDialog
    }
}
