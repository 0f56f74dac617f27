/*
 * Builds four variants of a full-screen red-packet dialog, each as a nested builder that creates
 * one RedPacketSurpriseBoxDialog, inflates a layout into it and wires its button inside init.
 * Three builders share the surprise-box layout and differ in the texts they overwrite, in whether
 * the button icon shows, and in whether a click also dismisses. The fourth uses the back-hint
 * layout with two buttons. Callers chain the apply-style setters, then call create() to get the
 * already-built dialog, which they still have to show.
 */
package com.garderio.maiduopi.widget.dialog.redpacket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.widget.dialog.HintDialog

import org.jetbrains.anko.sdk27.coroutines.onClick

class RedPacketSurpriseBoxDialog(context: Context) : HintDialog(context) {

    /**
     * 领取惊喜礼盒.
     */
    class Builder(context: Context) {

        /**
         * The dialog exists from construction so init can attach views at once; create() returns
         * this same instance on every call.
         */
        private val mDialog = RedPacketSurpriseBoxDialog(context)
        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_surprise_box, null)
        /**
         * Defaults to a no-op so a click before addOpenListener does nothing; the handler reads
         * this field when it fires, so a later replacement still takes effect.
         */
        private var mOpenListener: () -> Unit = {}

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))

            // The listener runs before dismiss, so it runs while the dialog is still open.
            mLayout.findViewById<ConstraintLayout>(ViewIds.v_red_packet_surprise_box_btn).onClick {
                mOpenListener.invoke()
                mDialog.dismiss()
            }

            // The scale animation starts at build time, not when the dialog is shown.
            mLayout.findViewById<ConstraintLayout>(ViewIds.v_red_packet_surprise_box_btn).startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))

            // Taps outside the dialog are ignored, so a click on the button is what dismisses this
            // variant.
            mDialog.setCanceledOnTouchOutside(false)
        }

        fun addOpenListener(listener: () -> Unit) = apply { mOpenListener = listener }

        fun create() = mDialog

    }

    /**
     * 分享礼盒领取惊喜礼盒.
     */
    class BuilderShare(context: Context) {

        private val mDialog = RedPacketSurpriseBoxDialog(context)
        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_surprise_box, null)
        private var mListener: () -> Unit = {}

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))

            // These lines overwrite the layout's default title and button text and reveal the
            // button icon; the rest of the layout is unchanged.
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_surprise_box_title).text = "分享领现金"
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_surprise_box_btn_txt).text = "分享微信领取"
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_surprise_box_btn_ic).visibility = View.VISIBLE

            mLayout.findViewById<ConstraintLayout>(ViewIds.v_red_packet_surprise_box_btn).onClick {
                mListener.invoke()
                mDialog.dismiss() }

            mLayout.findViewById<ConstraintLayout>(ViewIds.v_red_packet_surprise_box_btn).startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))

            mDialog.setCanceledOnTouchOutside(false)
        }

        fun addOpenClickListener(listener: () -> Unit) = apply { mListener = listener }

        fun create() = mDialog

    }



    /**
     * 分享群聊-2.
     */
    class BuilderTwoShare(context: Context) {

        private val mDialog = RedPacketSurpriseBoxDialog(context)
        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_surprise_box, null)
        private var mListener: () -> Unit = {}

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))

            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_surprise_box_title).text = "分享礼盒"
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_surprise_box_hint).text = "再分享一个不同的群聊即可领现金"
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_surprise_box_btn_txt).text = "分享群聊(0/2)"
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_surprise_box_btn_ic).visibility = View.VISIBLE

            // Unlike the other builders, a click does not dismiss, so the caller tracks progress
            // through setBtnText and closes the dialog through dismiss().
            mLayout.findViewById<ConstraintLayout>(ViewIds.v_red_packet_surprise_box_btn).onClick {
                mListener.invoke()
            }

            // No setCanceledOnTouchOutside call is made here, so outside taps behave however
            // HintDialog leaves them.
            mLayout.findViewById<ConstraintLayout>(ViewIds.v_red_packet_surprise_box_btn).startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))

        }

        fun addOpenClickListener(listener: () -> Unit) = apply { mListener = listener }

        fun create() = mDialog

        /**
         * This edits the layout already attached to the dialog, so it works before or after
         * create() and while the dialog is showing.
         */
        fun setBtnText (text:String) = apply {  mLayout.findViewById<TextView>(ViewIds.tv_red_packet_surprise_box_btn_txt).text = text  }

        fun dismiss() = apply { mDialog.dismiss() }

    }

    /**
     * back hint.
     */
    class BuilderBackHint(context: Context) {

        private val mDialog = RedPacketSurpriseBoxDialog(context)
        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_back_hint, null)
        private var mListener: () -> Unit = {}

        init {
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))

            // The left button dismisses and then runs the listener, while the right button only
            // dismisses.
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_back_hint_left).onClick { mDialog.dismiss(); mListener.invoke() }
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_back_hint_right).onClick {  mDialog.dismiss()  }

            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_back_hint_right).startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))

        }

        fun addBackClickListener(listener: () -> Unit) = apply { mListener = listener }

        fun create() = mDialog

        /**
         * This replaces the hint text in the inflated back-hint layout and returns the builder for
         * chaining.
         */
        fun setHintTxt (content:String) = apply {   mLayout.findViewById<TextView>(ViewIds.tv_red_packet_back_hint_hint).text = content   }

    }
}
