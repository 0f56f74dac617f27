/*
 * Shows a help dialog whose main button runs a caller-supplied action and whose close icon
 * dismisses it. The builder builds and wires the dialog in its constructor and returns that same
 * instance from `create()`.
 */
package com.garderio.maiduopi.widget.dialog.redpacket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class RedPacketHelpDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {
        private val mDialog: RedPacketHelpDialog = RedPacketHelpDialog(context)
        private val mLayout: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_help, null)
        /**
         * Read when the button is clicked; defaults to a no-op.
         */
        private var mListener: () -> Unit = {}

        init {
            mDialog.addContentView(
                mLayout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_help_close).onClick {
                mDialog.dismiss()
            }
            // Unlike the close icon, this button does not dismiss the dialog, so the caller must
            // close it, for example through `dismiss()` below.
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_help_btn).onClick {
                mListener()
            }
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_help_btn)
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))
        }

        fun addSharedClickListener(listener: () -> Unit): Builder {
            this.mListener = listener
            return this
        }

        fun create(): RedPacketHelpDialog {
            return mDialog
        }

        /**
         * Closes the held dialog and returns the builder so calls can be chained.
         */
        fun dismiss(): Builder {
            mDialog.dismiss()
            return this
        }
    }
}
