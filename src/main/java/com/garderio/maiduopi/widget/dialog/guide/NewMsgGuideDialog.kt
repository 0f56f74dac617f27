/*
 * Builds a full-screen guide dialog for new messages. Its close image only dismisses it. Its main
 * image records the clipboard text, then sends the user either to login or to a SingleActivity
 * hosting MsgListFragment. The Builder creates, inflates and wires the dialog entirely in its
 * constructor, so create() only hands back that one prepared instance, the same one on every call.
 */
package com.garderio.maiduopi.widget.dialog.guide

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.msg.MsgListFragment
import com.garderio.maiduopi.widget.dialog.HintDialog
import kotlinx.android.synthetic.main.dialog_guide_new_msg.view.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class NewMsgGuideDialog(context: Context) : HintDialog(context) {
    class Builder {
        private val mDialog: NewMsgGuideDialog
        private val mLayout: View

        constructor(context: Context) {
            mDialog = NewMsgGuideDialog(context)
            // Inflated without a parent, so the root's own layout params are dropped and the
            // MATCH_PARENT params passed to addContentView decide its size.
            mLayout =
                LayoutInflater.from(context).inflate(R.layout.dialog_guide_new_msg, null)
            mDialog.addContentView(
                mLayout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            mLayout.iv_dialog_close.onClick {
                mDialog.dismiss()
            }
            mLayout.iv_dialog_img.onClick {
                // Stores the current clipboard text under a fixed key before navigating, on every
                // tap, whether or not the user is logged in.
                SharedParamHelper.saveSharedParam(
                    mDialog.context,
                    "未读公共消息数提示",
                    ClipboardHelper.getPasteText().toString()
                )
                mDialog.context.apply {
                    // Arguments for the message list: open it on system messages
                    val bundle = Bundle()
                    bundle.putString("MsgListFragment.KEY_MSG_TYPE", "系统消息")
                    // A null or empty cookie is treated as logged out, so the login screen opens
                    // instead of the message list and the bundle goes unused.
                    if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()){
                        startLoginFragment(this)
                    }else{
                        AnkoInternals.internalStartActivity(
                            this,
                            SingleActivity::class.java,
                            arrayOf(
                                "The class name of a class that extends BaseFragment" to MsgListFragment::class.java.name,
                                "FragmentBundle" to bundle
                            )
                        )
                    }

                }
                // Dismissal follows either branch, so one tap both navigates and closes the guide.
                mDialog.dismiss()
            }
        }


        fun create(): NewMsgGuideDialog {
            return mDialog
        }
    }
}
