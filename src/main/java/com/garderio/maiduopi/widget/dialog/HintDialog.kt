/*
 * Shows a full-width text hint dialog with a title, a message, and cancel and submit buttons.
 * BuilderText inflates the dialog_text_hint layout once, attaches it to a HintDialog in its init
 * block and wires both buttons there. Its chained setters then only change texts, flags and stored
 * callbacks, and create hands back that same dialog for the caller to show. HintDialog.onCreate
 * sizes the window when it is first shown, whatever layout was attached.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import org.jetbrains.anko.sdk27.coroutines.onClick

open class HintDialog(
        context: Context,
        themeResId: Int = R.style.HintDialog
) : Dialog(context, themeResId) {

    /**
     * Zeroes the decor padding so the content reaches the screen edges. setLayout first makes both
     * sides full, then the attributes reset the height to wrap content, leaving a full-width
     * dialog as tall as its layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if ( window == null)
            return
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val attributes = window!!.attributes
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes
    }

    /**
     * Looks views up in the dialog's own content, so it only works once a layout with these ids
     * has been attached, as BuilderText does at construction.
     */
    fun setContent(
            title: String = "提示",
            content: String
    ) {
        val tv_text_hint_title = findViewById<TextView>(ViewIds.tv_text_hint_title)
        tv_text_hint_title.text = title

        val tv_text_hint_content = findViewById<TextView>(ViewIds.tv_text_hint_content)
        tv_text_hint_content.text = content
    }


    class BuilderText(
            context: Context
    ) {
        private val mDialog = HintDialog(context)
        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_text_hint, null)
        /**
         * Both callbacks start as no-ops, so a button still dismisses the dialog even if no
         * listener was ever added.
         */
        private var mCancelListener: () -> Unit =  {}
        private var mSubmitListener: () -> Unit =  {}

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ))


            val tv_text_hint_cancel = mLayout.findViewById<TextView>(ViewIds.tv_text_hint_cancel)
            // The handler reads the field at click time, so a listener set later by
            // addCancelListener is still the one called; the callback runs before dismiss.
            tv_text_hint_cancel.onClick {
                mCancelListener()
                mDialog.dismiss()
            }

            val tv_text_hint_submit = mLayout.findViewById<TextView>(ViewIds.tv_text_hint_submit)
            tv_text_hint_submit.onClick {
                mSubmitListener()
                mDialog.dismiss()
            }
        }

        fun addCancelListener(
                text: String = "取消",
                listener: () -> Unit
        ): BuilderText {
            val tv_text_hint_cancel = mLayout.findViewById<TextView>(ViewIds.tv_text_hint_cancel)
            tv_text_hint_cancel.text = text

            mCancelListener = listener
            return this
        }

        fun addSubmitListener(
                text: String = "确认",
                listener: () -> Unit
        ): BuilderText {
            val tv_text_hint_submit = mLayout.findViewById<TextView>(ViewIds.tv_text_hint_submit)
            tv_text_hint_submit.text = text

            mSubmitListener = listener
            return this
        }

        /**
         * Returns the same instance on every call and does not show it.
         */
        fun create(): HintDialog = mDialog

        fun setCancelable(
                isCancel: Boolean
        ): BuilderText {
            mDialog.setCancelable(isCancel)
            return this
        }

        fun setCanceledOnTouchOutside(
                isCancel: Boolean
        ): BuilderText {
            mDialog.setCanceledOnTouchOutside(isCancel)
            return this
        }

        fun setContent(
                title: String = "提示",
                content: String
        ): BuilderText {
            val tv_text_hint_title = mLayout.findViewById<TextView>(ViewIds.tv_text_hint_title)
            tv_text_hint_title.text = title

            val tv_text_hint_content = mLayout.findViewById<TextView>(ViewIds.tv_text_hint_content)
            tv_text_hint_content.text = content
            return this
        }
    }
}
