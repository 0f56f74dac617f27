/*
 * Builds an invitation prompt dialog showing the user's avatar and name, a randomly generated
 * amount line and an animated action button. The Builder's init creates the dialog, adds the
 * inflated layout as full-size content, sends button taps to a caller-supplied callback, makes the
 * close icon dismiss the dialog and starts the button's scale animation. Callers chain
 * addOpenWXCallback and setUserInfo, then call create, which turns off outside-touch cancelling
 * and returns that same instance.
 */
package com.garderio.maiduopi.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setImgUrl
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class InvitationHintDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {
        private val mDialog: InvitationHintDialog
        private val mLayout: View
        /**
         * Starts as a no-op, so tapping the button before addOpenWXCallback is called does
         * nothing.
         */
        private var mCallback: () -> Unit = {}

        init {
            mDialog = InvitationHintDialog(context)
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_invitation_hint, null)
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            // The lambda reads mCallback when the tap happens, so a callback set after init still
            // takes effect.
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_hint_btn).onClick {
                //打开微信
                mCallback()
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_invitation_hint_close).onClick {
                //隐藏弹窗
                mDialog.dismiss()
            }
            val mAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim)
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_hint_btn).startAnimation(mAnimation)
        }

        /**
         * A later call replaces the stored block, because only one callback is kept.
         */
        fun addOpenWXCallback(block: () -> Unit): Builder {
            this.mCallback = block
            return this
        }

        @SuppressLint("SetTextI18n")
        fun setUserInfo(userIc: String, userName: String): Builder {
            // The avatar gets 23dp converted to pixels for this dialog's display density.
            mLayout.findViewById<ImageView>(ViewIds.iv_invitation_hint_ic).setImgUrl(userIc, mDialog.context.dip(23))
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_hint_name).text = userName
            // (0..200).random() gives an Int from 0 to 200 inclusive, and dividing by 100f gives
            // 0.0 to 2.0, e.g. 137 becomes 1.37 and 150 prints as 1.5.
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_hint_title2).text = "我仅差${(0..200).random() / 100f}元就能提现100元了"
            return this
        }

        fun create(): InvitationHintDialog {
            mDialog.setCanceledOnTouchOutside(false)
            return mDialog
        }
    }

}
