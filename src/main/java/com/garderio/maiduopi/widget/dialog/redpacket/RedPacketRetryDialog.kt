/*
 * Builds a red-packet retry prompt. The Builder inflates the retry layout into a
 * RedPacketKaiDialog, with a retry button that runs a caller-supplied callback and then dismisses,
 * and a cancel button that only dismisses. Callers set the callback with addRetryListener and get
 * the dialog from create.
 */
package com.garderio.maiduopi.widget.dialog.redpacket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class RedPacketRetryDialog(context: Context) : HintDialog(context) {
    class Builder(context: Context) {
        private val mDialog = RedPacketKaiDialog(context)
        private val mLayout: View = LayoutInflater.from(context).inflate(
            R.layout.dialog_red_packet_retry,
            null
        )

        /**
         * Defaults to a no-op, so a retry tap with no listener set only dismisses.
         */
        private var mRetryListener: () -> Unit = {}

        init {
            mDialog.addContentView(
                mLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            // The click lambda reads mRetryListener when tapped, so a listener added after
            // construction is the one invoked.
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_retry_retry).onClick {
                mRetryListener()
                mDialog.dismiss()
            }
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_retry_retry).startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))

            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_retry_cancel).onClick {
                mDialog.dismiss()
            }
            // Taps outside the dialog do not close it.
            mDialog.setCanceledOnTouchOutside(false)
        }

        fun addRetryListener(listener: () -> Unit): Builder {
            mRetryListener = listener
            return this
        }

        /**
         * Returns the same dialog, built in init, on every call; showing it is left to the caller.
         */
        fun create(): RedPacketKaiDialog {
            return mDialog
        }
    }
}
