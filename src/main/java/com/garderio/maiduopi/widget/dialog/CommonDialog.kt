/*
 * Builds a CommonDialog step by step. setView inflates a layout and makes it the content at once,
 * and setOnClickListener wires views found in that layout. The gravity, full-width and animation
 * choices are only stored until create applies them to the dialog's window. The Builder makes its
 * dialog up front and create hands back that one instance, so setView must come before
 * setOnClickListener. Choices made after create take effect only if create is called again.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderio.maiduopi.R

/**
 * 通用弹窗：布局、位置、宽度和点击事件由 Builder 设置
 */
class CommonDialog(context: Context, themeResId: Int = R.style.HintDialog) : Dialog(context, themeResId) {

    class Builder(private val context: Context) {
        /**
         * The one dialog this Builder owns; setCancelable, dismiss and create all act on it, so a
         * Builder builds a single dialog.
         */
        private val mDialog = CommonDialog(context)
        private var mLayout: View? = null
        private var mGravity = Gravity.CENTER
        private var mFullWidth = false
        private var mAnimation = false

        /**
         * Must come before setOnClickListener, which looks the views up in this layout.
         */
        fun setView(layoutId: Int): Builder {
            // Inflated with no parent, so the root's layout_width and layout_height attributes are
            // not applied as layout params.
            mLayout = LayoutInflater.from(context).inflate(layoutId, null)
            mDialog.setContentView(mLayout!!)
            return this
        }

        fun center(): Builder {
            mGravity = Gravity.CENTER
            return this
        }

        fun fromBottom(): Builder {
            mGravity = Gravity.BOTTOM
            return this
        }

        fun fullWidth(): Builder {
            mFullWidth = true
            return this
        }

        fun loadAniamtion(): Builder {
            mAnimation = true
            return this
        }

        fun setOnClickListener(id: Int, listener: View.OnClickListener): Builder {
            // Does nothing when setView has not run yet or when the id is absent from the layout.
            mLayout?.findViewById<View>(id)?.setOnClickListener(listener)
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            mDialog.setCancelable(cancelable)
            return this
        }

        fun dismiss() {
            mDialog.dismiss()
        }

        /**
         * Returns the same dialog on every call.
         */
        fun create(): CommonDialog {
            // When the dialog has no window, none of the window settings apply and the dialog is
            // returned unchanged.
            mDialog.window?.apply {
                setGravity(mGravity)
                if (mFullWidth) {
                    // Clears the decor view's padding so that the content can reach the screen
                    // edges with MATCH_PARENT width.
                    decorView.setPadding(0, 0, 0, 0)
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                if (mAnimation) {
                    // The platform's input-method animation; it is applied whatever gravity was
                    // chosen.
                    setWindowAnimations(android.R.style.Animation_InputMethod)
                }
            }
            return mDialog
        }
    }
}
