/*
 * Fills the red-packet page's header row in a vlayout list, reading its data from the
 * RedPacketFragment that owns the page. On each bind it writes the countdown, today's total and
 * the user's money from fragment.redPacket. It stores the timer and money TextViews on the
 * fragment as countdownText and moneyText, and links the share and lucky-wheel buttons to the
 * fragment's dialogs. It also rebuilds a horizontal inner list of five activity entries and starts
 * a scale animation on the main button. The animation switch, duration and interpolator come from
 * constructor values returned to AnimatedLayoutAdapter, and the superclass receives the second set
 * of context, helper, count, list and layout arguments.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import android.content.Context
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment.ActivityModel

import org.jetbrains.anko.sdk27.coroutines.onClick

class BindHeaderAdapter(private val openAnimation: Boolean, private val duration: Long, private val interpolator: Interpolator, context: Context, helper: LayoutHelper,
 count: Int, dataList: ArrayList<*>, layoutResId: Int, context1: Context, helper1: LayoutHelper,
 count1: Int, dataList1: ArrayList<*>, layoutResId1: Int,
 private val fragment: RedPacketFragment): AnimatedLayoutAdapter<Any?>
    (context1, helper1, count1, dataList1 as ArrayList<Any?>, layoutResId1) {

    /**
     * AnimatedLayoutAdapter reads this to decide whether bound rows animate. The value is fixed at
     * construction.
     */
    override fun isOpenAnimation(): Boolean {
        return this.openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return this.duration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return this.interpolator
    }

    /**
     * No extra setup per holder, because every view lookup and listener is done again in
     * onBindViewHolder.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder2, relativePosition: Int, item: Any?) {
        super.onBindViewHolder(holder, relativePosition, item)
        // The item must be an Int. Any other type throws ClassCastException here, before any view
        // is touched.
        var data = item as Int

        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_header_share).onClick {
            fragment.showHelpShareDialog()
        }
        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_header_btn).onClick {
            fragment.showTurntableDialog()
        }
        // The timer view is handed to the fragment first and then read back from its property.
        // This is why the null check below tests the fragment's nullable field and not the lookup
        // result.
        fragment.countdownText = holder.itemView.findViewById(ViewIds.tv_red_packet_header_timer)
        var tvTimer = fragment.countdownText
        if (tvTimer != null) {
            // A null redPacket or endTime reaches formatCountdown as an empty string.
            tvTimer.text = "${DateUtil.formatCountdown(fragment.redPacket?.endTime ?: "") }后现金将失效"
        }
        // Falls back to 0 when redPacket or totalMoney is null.
        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_header_title).text = "今日已送出现金¥${fragment.redPacket?.totalMoney ?: "0"}元"
        // As with the timer, the money view is kept on the fragment. If redPacket or money is
        // null, the text shows "0.00".
        fragment.moneyText = holder.itemView.findViewById(ViewIds.tv_red_packet_header_money)
        var barPacketHeaderMoney = fragment.moneyText
        if (barPacketHeaderMoney != null) {
            barPacketHeaderMoney.text = fragment.redPacket?.money ?: "0.00"
        }
        val rvHeader = holder.itemView.findViewById<RecyclerView>(ViewIds.rv_red_packet_header)
        // Every entry opens the same lucky wheel. Only the title and image differ.
        val activities = arrayOf(
                ActivityModel("大转盘", R.mipmap.ic_red_packet_1) { fragment.showTurntableDialog() },
                ActivityModel("点击领现金", R.mipmap.ic_red_packet_2) { fragment.showTurntableDialog() },
                ActivityModel("百万红包雨", R.mipmap.ic_red_packet_3) { fragment.showTurntableDialog() },
                ActivityModel("惊喜礼盒", R.mipmap.ic_red_packet_4) { fragment.showTurntableDialog() },
                ActivityModel("分享领现金", R.mipmap.ic_red_packet_5) { fragment.showTurntableDialog() }
        )
        rvHeader.layoutManager = LinearLayoutManager(rvHeader.context, LinearLayoutManager.HORIZONTAL, false)
        // Each bind replaces both the layout manager and the inner adapter, so rebinding the
        // header always rebuilds the five entries from scratch.
        rvHeader.adapter = object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_red_packet_header_item, activities.toMutableList<Any>()) {
            override fun convert(helper: BaseViewHolder?, item: Any?) {
                // BaseQuickAdapter passes a nullable holder. A null holder skips the row and
                // leaves it unbound.
                helper ?: return
                val data = item as ActivityModel

                helper.itemView.findViewById<ImageView>(ViewIds.iv_red_packet_header_item_bg).setImageResource(data.imgRes)
                helper.itemView.findViewById<TextView>(ViewIds.tv_red_packet_header_item_title).text = data.title
                // The whole entry view is clickable and runs the model's stored lambda.
                helper.itemView.onClick { data.listener() }
            }
        }
        val tvBtn = holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_header_btn)
        // The animation is loaded again and restarted on every bind, using the fragment's activity
        // as context.
        val anim = AnimationUtils.loadAnimation(fragment.activity, R.anim.scale_btn_anim)
        tvBtn.startAnimation(anim)
    }

    /**
     * Widened to public only. It adds no behaviour to the superclass call.
     */
    public override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    public override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
