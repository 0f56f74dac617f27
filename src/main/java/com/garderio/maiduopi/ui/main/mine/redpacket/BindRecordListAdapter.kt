package com.garderio.maiduopi.ui.main.mine.redpacket

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newnet.model.RedPacketModel

/**
 * Binds one help record row. Each item must be a RedPacketModel.HelpModel, or the cast below
 * throws.
 */
class BindRecordListAdapter(private val openAnimation: Boolean, private val duration: Long, private val interpolator: Interpolator, context: Context, helper: LayoutHelper,
                            count: Int, dataList: ArrayList<*>, layoutResId: Int, context1: Context, helper1: LayoutHelper,
                            count1: Int, dataList1: ArrayList<*>, layoutResId1: Int,
                            private val fragment: RedPacketFragment): AnimatedLayoutAdapter<Any?>
(context1, helper1, count1, dataList1, layoutResId1) {

    override fun isOpenAnimation(): Boolean {
        return this.openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return this.duration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return this.interpolator
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, relativePosition: Int, item: Any?) {
        super.onBindViewHolder(holder, relativePosition, item)
        val data = item as RedPacketModel.HelpModel

        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_record_title).text = data.title
        // A null add_time is formatted as an empty string.
        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_record_hint).text = DateUtil.formatTimestamp(data.add_time ?: "")
        // Type "11" always shows the encouragement text and ignores sign and money. Other types
        // show the amount only when sign is 1, and show the unclaimed text otherwise.
        when (data.type) {
            "11" -> holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_record_money).text = "继续努力哦！"
            else -> holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_record_money).text = if(data.sign == 1) "已获得${data.money}元" else "未领取"
        }
        // The fragment picks the icon from the same type value.
        holder.itemView.findViewById<ImageView>(ViewIds.iv_red_packet_record_ic).setImageResource(fragment.iconResFor(data.type))
    }

    public override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    public override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
