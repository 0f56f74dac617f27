package com.garderio.maiduopi.ui.main.mine.redpacket

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newnet.model.RedPacketModel

import org.jetbrains.anko.dip

/**
 * Binds each InviteModel as a record row showing avatar, nickname and date.
 */
class FriendListAdapter constructor(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    layoutHelper: LayoutHelper,
    layoutId: Int,
    list: ArrayList<*>,
    falseContentItem: Int,
    private val fragment: RedPacketFragment
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutId, list, falseContentItem) {

    override fun isOpenAnimation(): Boolean {
        return this.openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return this.animationDuration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return this.interpolator
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // Throws ClassCastException for any item that is not an InviteModel.
        item as RedPacketModel.InviteModel
        // A null avatar becomes an empty string. requireActivity throws if the fragment is
        // detached. The image size is 24 dp in pixels.
        holder.itemView.findViewById<ImageView>(ViewIds.iv_red_packet_record_ic).setImgUrl(
            item.avatar ?: "",
            fragment.requireActivity().dip(
                24
            )
        )
        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_record_title).text = item.nickname ?: ""
        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_record_hint).text =
            DateUtil.formatTimestamp(item.createtime ?: "")
        // Invites carry no amount, so every bind hides the money view.
        holder.itemView.findViewById<TextView>(ViewIds.tv_red_packet_record_money).apply {
            visibility = View.GONE
        }
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }
}
