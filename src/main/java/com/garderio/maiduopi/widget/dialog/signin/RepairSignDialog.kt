/*
 * Builds the repair-sign hint dialog. The Builder inflates the layout, adds it as content and
 * wires the close, share and QR buttons in its init block, so callers only chain setters and then
 * call create(). The share button runs the current listener, which by default copies a referral
 * link, and then opens a ShareCopiedDialog.
 */
package com.garderio.maiduopi.widget.dialog.signin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.widget.dialog.HintDialog
import com.garderio.maiduopi.widget.dialog.ShareCopiedDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class RepairSignDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {

        private val mDialog: RepairSignDialog = RepairSignDialog(context)

        private val mLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_repair_sign, null)

        /**
         * Defaults to copying the referral link. addShareClick replaces it, and then copyShareCmd
         * no longer runs on a share click.
         */
        private var mListener = {
            copyShareCmd()
        }

        init {
            // -1 is MATCH_PARENT for both width and height, so the layout fills the dialog window.
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))
            mLayout.findViewById<ImageView>(ViewIds.iv_repair_sign_close).onClick {
                mDialog.dismiss()
            }

            mLayout.findViewById<TextView>(ViewIds.tv_repair_sign_immediately).onClick {
                mListener()
                // Opens whether or not the listener copied anything, because the copy result is
                // not passed back here.
                ShareCopiedDialog.Builder(mDialog.context).create().show()
            }
            // Starts when the Builder is constructed, before the dialog is shown.
            mLayout.findViewById<TextView>(ViewIds.tv_repair_sign_immediately).startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))

            mLayout.findViewById<TextView>(ViewIds.tv_repair_sign_QR).onClick {
                mDialog.dismiss()
            }
        }

        fun addShareClick(listener: () -> Unit): Builder {
            mListener = listener
            return this
        }


        fun setRepairCountTxt(countTxt: String): Builder {
            mLayout.findViewById<TextView>(ViewIds.tv_repair_sign_count_txt).apply {
                text = countTxt
            }
            return this
        }

        /**
         * Uses the current user's mobile number as the recommend parameter. The toast text depends
         * only on the Boolean that ClipboardHelper.copyText returns.
         */
        private fun copyShareCmd() {
            val userInfoBean = MdpApplication.getInstance().userInfo
            val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register" +
                    "&recommend=${userInfoBean.mobile}&identification=1"
            if (ClipboardHelper.copyText(mDialog.context, url)) {
                ToastUtil.showMsg(mDialog.context, "复制成功")
            } else {
                ToastUtil.showMsg(mDialog.context, "复制失败")
            }
        }

        /**
         * Returns the same dialog instance on every call, so setters called afterwards still
         * change it.
         */
        fun create(): RepairSignDialog {
            return mDialog
        }
    }
}
