/*
 * Builds two full-screen red packet dialogs, each on a RedPacketKaiDialog. The hint dialog runs an
 * open callback and closes when its background is tapped. The rain dialog counts packet taps from
 * RedPacketRainView and closes after six. Each builder inflates its layout and wires its handlers
 * in init, and the caller can swap in a callback. create returns the one dialog the builder made,
 * and neither dialog closes on an outside touch.
 */
package com.garderio.maiduopi.widget.dialog.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.util.ScreenUtil
import com.garderio.maiduopi.widget.RedPacketRainView
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class RedPacketRainDialog(context: Context) : HintDialog(context) {

    class HintBuilder(context: Context){
        private val mDialog = RedPacketKaiDialog(context)
        private val mLayout: View

        /**
         * Starts as a no-op. The click handler reads this field only when tapped, so a listener
         * set after create still takes effect.
         */
        private var mOpenClickListener = {}

        init {
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_rain_hint, null)
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_rain_hint_close).onClick {
                mDialog.dismiss()
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_rain_hint_bg).onClick {
                // The callback runs before dismiss, so it fires while the hint dialog is still
                // showing.
                mOpenClickListener.invoke()
                mDialog.dismiss()
            }
            mDialog.setCanceledOnTouchOutside(false)
        }

        fun addOpenClickListener(listener: () -> Unit): HintBuilder {
            // Replaces any earlier listener rather than adding to it.
            mOpenClickListener = listener
            return this
        }

        fun create(): RedPacketKaiDialog {
            return mDialog
        }
    }

    @SuppressLint("SetTextI18n")
    class RainBuilder(context: Context){
        private val mDialog = RedPacketKaiDialog(context)
        private val mLayout: View
        private var mFinishListener = {}
        /**
         * Counts taps for the whole life of the dialog and is never reset.
         */
        private var mPacketCount = 0

        init {
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_rain, null)
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val lp = mLayout.findViewById<RedPacketRainView>(ViewIds.rprv_red_packet_rain).layoutParams
            // Sets the rain view's height to the screen height from ScreenUtil, reusing the params
            // the inflated layout already gave it.
            lp.height = ScreenUtil.getScreenHeight(context)
            mLayout.findViewById<RedPacketRainView>(ViewIds.rprv_red_packet_rain).layoutParams = lp
            mLayout.findViewById<RedPacketRainView>(ViewIds.rprv_red_packet_rain).addOnRedPacketClickListener{
                mPacketCount++
                mLayout.findViewById<TextView>(ViewIds.tv_red_packet_rain_title).text = "领取红包个数 ($mPacketCount/6)"
                // Because the test is >=, the title already reads (6/6) when the finish callback
                // runs, and the dialog closes right after.
                if(mPacketCount >= 6) {
                    mFinishListener.invoke()
                    mDialog.dismiss()
                }
            }
            mDialog.setCanceledOnTouchOutside(false)
        }

        fun addFinishListener(listener: () -> Unit): RainBuilder {
            mFinishListener = listener
            return this
        }

        fun create(): RedPacketKaiDialog {
            return mDialog
        }
    }

}
