/*
 * Shows a chat-message notice as a dialog pinned to the top of the screen, full width and only as
 * tall as its content. The nested Builder creates the dialog, inflates the hint layout and
 * attaches it in its init block. Its setters then write title, text, icon and time into that
 * inflated view, and create hands back the same dialog instance. Tapping the hint container runs
 * the stored submit listener and then dismisses the dialog. The dialog's own setContent and
 * setIcon look views up through the dialog's window, so they rely on the Builder having added the
 * layout.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setImgUrl
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class ChatMsgDialog (context: Context, themeResId:Int=R.style.ChatMsgNotifyDialog):Dialog(context, themeResId){
    class Builder constructor(cxt: Context) {
        /**
         * One dialog per Builder: every setter changes this instance, and calling create more than
         * once returns the same object.
         */
        private var mDialog: ChatMsgDialog =
            ChatMsgDialog(
                cxt
            )
        /**
         * Inflated with no parent, so addContentView in init supplies the layout params.
         */
        private var mLayout: View = LayoutInflater.from(cxt).inflate(R.layout.dialog_chat_msg_hint, null)
        /**
         * Starts as a no-op so the click handler can call it without a null check.
         */
        private var mSubmitListener: () -> Unit = { }

        init{
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val clChatMsgHint: ConstraintLayout = mLayout.findViewById(ViewIds.cl_chat_msg_hint)
            // The listener runs before dismiss, so it executes while the dialog is still showing.
            clChatMsgHint.onClick {
                mSubmitListener()
                mDialog.dismiss()
            }
        }
        fun create():ChatMsgDialog{
            return mDialog
        }

        fun addSubmitListener(listener: () -> Unit): Builder {
            mSubmitListener = listener
            return this
        }

        // 设置是否可由返回键取消 默认为true
        fun setCancelable(isCancel:Boolean):Builder{
            mDialog.setCancelable(isCancel)
            return this
        }

        // 设置点击空白处是否可以取消
        fun setCanceledOnTouchOutside(isCancel:Boolean):Builder{
            mDialog.setCanceledOnTouchOutside(isCancel)
            return this
        }



        /**
         * The title defaults to "提示", but content has no default and comes after it, so callers
         * who skip the title must pass content by name.
         */
        fun setContent(title:String="提示",content:String):Builder{
            val tvTitle: TextView = mLayout.findViewById(ViewIds.tv_text_hint_title)
            tvTitle.text = title
            val tvMsg: TextView = mLayout.findViewById(ViewIds.tv_text_hint_content)
            tvMsg.text = content
            return this
        }
        fun setIcon(url:String):Builder{
            // An empty url falls back to the bundled app icon. Any non-empty string goes to
            // setImgUrl together with 24dp converted to pixels for the current display.
            if (url.length>0){
                val ivIcon: ImageView = mLayout.findViewById(ViewIds.iv_chat_msg_hint_ic)
                ivIcon.setImgUrl(url,mDialog.context.dip(24))
            }else{
                val ivIcon: ImageView = mLayout.findViewById(ViewIds.iv_chat_msg_hint_ic)
                ivIcon.setImageResource(R.mipmap.ic_record_maiduopi)
            }
            return this
        }
        fun setTime(time:String):Builder{
           val tvTime:TextView=mLayout.findViewById(ViewIds.tv_text_hint_time)
            tvTime.text=time
            return this
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a window, the full-width top placement below is skipped and the theme's defaults
        // apply.
        val window = window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val layoutParams = window.attributes
        // TOP gravity combined with WRAP_CONTENT height shows the notice as a top banner. The
        // attributes are assigned back to the window so the changes are applied.
        layoutParams.gravity = Gravity.TOP
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams


    }
    fun setContent(title:String="提示",content:String){
        val tvTitle: TextView = findViewById(ViewIds.tv_text_hint_title)
        tvTitle.text = title
        val tvMsg: TextView = findViewById(ViewIds.tv_text_hint_content)
        tvMsg.text = content
    }
    /**
     * Unlike Builder.setIcon, this has no empty-url fallback and always passes the url to
     * setImgUrl.
     */
    fun setIcon(url:String){
        val ivIcon: ImageView = findViewById(ViewIds.iv_chat_msg_hint_ic)
        ivIcon.setImgUrl(url,context.dip(24))
    }
}
