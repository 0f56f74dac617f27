/*
 * Provides two builders for the red-packet opening dialog, and each one inflates its own
 * full-screen layout into a new RedPacketKaiDialog during construction. A caller chains
 * addOpenListener and then create(), which returns that same instance. The listener is read only
 * when a tap fires, so setting it after create() but before the tap still takes effect. On a tap
 * the listener runs first and the dialog is dismissed afterwards.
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

/**
 * des: 拆开红包弹窗
 */
class RedPacketKaiDialog(context: Context) : HintDialog(context) {
    class Builder(context: Context) {

        /**点击的时候的监听**/
        private var mOpenListener: (() -> Unit) = {}

        private val mDialog = RedPacketKaiDialog(context)

        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_kai, null)

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The scaling animation runs on this label, while taps are handled by the separate
            // tv_red_packet_kai_open_click view.
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_kai_open).apply {
                val animation = AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim)
                startAnimation(animation)
            }

            mLayout.findViewById<View>(ViewIds.tv_red_packet_kai_open_click).onClick {
                // The listener runs before dismiss(), so anything it starts begins while the
                // dialog is still showing.
                mOpenListener()
                mDialog.dismiss()
            }
        }

        fun addOpenListener(listener: () -> (Unit)): Builder {
            // Each call replaces the earlier listener, so only the last one registered runs.
            mOpenListener = listener
            return this
        }

        fun create(): RedPacketKaiDialog {
            return mDialog
        }
    }

    /**
     * Follows the same flow as Builder but uses the long layout, starts no animation and takes
     * taps on the background image.
     */
    class BuilderLonger(context: Context) {

        /**点击的时候的监听**/
        private var mOpenListener: (() -> Unit) = {}

        private val mDialog = RedPacketKaiDialog(context)

        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_long_kai, null)

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_long_kai_bg).onClick {
                mOpenListener()
                mDialog.dismiss()
            }
        }

        fun addOpenListener(listener: () -> (Unit)): BuilderLonger {
            mOpenListener = listener
            return this
        }

        fun create(): RedPacketKaiDialog {
            return mDialog
        }
    }


}
