/*
 * Two builders each inflate the same invitation layout into a new InvitationDialog, attach click
 * handlers to its button and close icon, and return the dialog from create(). Builder's button
 * runs the caller's share listener. If no listener was set, it copies the stored link to the
 * clipboard, shows a toast and opens a ShareCopiedDialog. HintBuilder shows a plain centred label
 * that runs its listener. The handlers read the builder fields at click time, so setters may be
 * called in any order before the click. Each button click ends by dismissing the dialog.
 */
package com.garderio.maiduopi.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setDrawables
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

@SuppressLint("InflateParams")
class InvitationDialog constructor(context: Context) :
    HintDialog(context) {
    class Builder(context: Context) {
        private val mDialog = InvitationDialog(context)
        private val mLayout = LayoutInflater.from(context)
            .inflate(R.layout.dialog_invitation, null)
        private var mListener: (() -> Unit)? = null

        // 添加分享文案
        private var mCmdLink = ""
        fun setTitle(title: String): Builder {
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_title).text = title
            return this
        }

        fun addSharedClickListener(listener: () -> Unit): Builder {
            mListener = listener
            return this
        }

        /**
         * Runs after the property initializers above, since Kotlin runs initializers and init
         * blocks in declaration order, so mDialog and mLayout already exist here.
         */
        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_btn).onClick {
                // A local copy lets the null check smart-cast, because mListener is a mutable
                // property.
                val listener = mListener
                if (listener == null) {
                    showCopyCmdDialog()
                } else {
                    listener()
                }
                // Runs after either branch, including after the copied dialog has been shown.
                mDialog.dismiss()
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_invitation_close).onClick {
                mDialog.dismiss()
            }
        }

        fun setCmdLink(link:String):Builder{
            mCmdLink = link
            return this
        }
        /**
         * The only caller passes no block, so the open-WeChat action does nothing here.
         */
        private fun showCopyCmdDialog(block: () -> Unit = {}) {
            // The toast reports the copy result, but the copied dialog is shown whether or not the
            // copy succeeded.
            val result = ClipboardHelper.copyText(mDialog.context, mCmdLink)
            ToastUtil.showMsg(mDialog.context,if (result) "复制成功" else "复制失败")

            mDialog.context?.let {context ->
                ShareCopiedDialog.Builder(context)
                        .addOpenWechatListener { block() }
                        .create().show()
            }
        }

        fun create(): InvitationDialog {
            return mDialog
        }
    }



    class HintBuilder(context: Context) {
        private val mDialog = InvitationDialog(context)
        private val mLayout = LayoutInflater.from(context)
            .inflate(R.layout.dialog_invitation, null)

        /**
         * A no-op default lets the click handler call it without a null check.
         */
        private var mListener: () -> Unit = {}

        fun setTitle(title: String): HintBuilder {
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_title).text = title
            return this
        }

        /**
         * Calling this is the only way to change the button text. Calling it with no arguments
         * sets the text to 知道了 and resets the listener to a no-op.
         */
        fun addClickListener(btnStr: String = "知道了", listener: () -> Unit = {}): HintBuilder {
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_btn).text = btnStr
            mListener = listener
            return this
        }

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))

            mLayout.findViewById<ImageView>(ViewIds.iv_invitation_close).onClick {
                mDialog.dismiss()
            }
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_btn).onClick {
                mListener()
                mDialog.dismiss()
            }
            // Passes null for all four drawable positions, clears the padding and centres the
            // text, so this variant shows a plain label.
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_btn).setDrawables(null, null,
                    null, null)
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_btn).setPadding(0, 0, 0, 0)
            mLayout.findViewById<TextView>(ViewIds.tv_invitation_btn).gravity = Gravity.CENTER
        }

        fun create(): InvitationDialog {
            return mDialog
        }
    }
}
