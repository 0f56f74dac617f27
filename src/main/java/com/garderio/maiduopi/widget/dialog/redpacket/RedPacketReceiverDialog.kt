/*
 * Shows a full-screen dialog that reports a red packet reward and animates a balance and progress
 * bar from the old amount up to the old amount plus the reward. Builder inflates the layout in
 * init, makes the button image dismiss the dialog, and starts scale_btn_anim on both the button
 * image and its text. setProgress then fills in the numbers and starts a two-second count-up, and
 * create returns the built dialog. Dismissing the dialog cancels that count-up.
 */
package com.garderio.maiduopi.widget.dialog.redpacket

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.sdk27.coroutines.onClick

class RedPacketReceiverDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context){
        private val mDialog = RedPacketReceiverDialog(context)
        private val mLayout: View

        init {
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_receiver, null)
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_receiver_btn_bg).onClick {
                mDialog.dismiss()
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_red_packet_receiver_btn_bg).startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))
            mLayout.findViewById<TextView>(ViewIds.tv_red_packet_receiver_btn_txt).startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.scale_btn_anim))
        }

        fun create(): RedPacketReceiverDialog {
            return mDialog
        }

        @SuppressLint("SetTextI18n")
        fun setProgress(addMoney: String, money: String, total: String): Builder {
            try{
                val moneyNum = money.toDouble()
                val totalNum = total.toDouble()
                val addMoneyNum = addMoney.toDouble()
                // Progress is measured in ten-thousandths of total, so money 3 of total 10 gives
                // 3000.
                val progress = (moneyNum/totalNum*10000).toInt()
                mLayout.findViewById<ProgressBar>(ViewIds.pb_red_packet_receiver_progress).progress = progress
                mLayout.findViewById<TextView>(ViewIds.tv_red_packet_receiver_money).text = money
                mLayout.findViewById<TextView>(ViewIds.tv_red_packet_receiver_money_add).text = "+$addMoney"
                // The added amount in hundredths rounds to the nearest cent, so 0.5 gives 50.
                val endInt = Math.round(addMoneyNum*100).toInt()
                // Holds the latest animated value, counted in hundredths of the added amount, from
                // 0 up to endInt.
                var startInt = 0
                val animator = ValueAnimator.ofInt(startInt, endInt)
                animator.addUpdateListener {
                    startInt = it.animatedValue as Int
                    // Each frame is recomputed from the base amount. With money 3, an added 0.5
                    // and total 10, the last frame gives (3 + 50/100) / 10 * 10000 = 3500.
                    mLayout.findViewById<ProgressBar>(ViewIds.pb_red_packet_receiver_progress).progress = ((moneyNum + startInt/100.toDouble())/totalNum*10000).toInt()
                    mLayout.findViewById<TextView>(ViewIds.tv_red_packet_receiver_money).text = DecimalUtil.formatDecimal(moneyNum + startInt/100.toDouble())
                    if(startInt  == endInt){
                        // The +amount label is cleared only once the animator reports exactly
                        // endInt, when the balance text already includes the added sum.
                        mLayout.findViewById<TextView>(ViewIds.tv_red_packet_receiver_money_add).text = ""
                    }
                }
                animator.duration = 2000
                animator.interpolator = DecelerateInterpolator()
                animator.start()

                // Replaces any dismiss listener already set on the dialog. Cancelling stops the
                // animator from updating views after the dialog goes away.
                mDialog.setOnDismissListener {
                    animator.cancel()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }

            return this
        }

    }

}
