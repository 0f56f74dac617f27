/*
 * Binds the flash-sale invitation card in a vlayout list, taking every shown value from the owning
 * FlashSaleFragment rather than from the list item. Whether buyChangesInfo is present picks one of
 * two panels and which button pulses, and clicks go to lambda classes built from the fragment. The
 * constructor's animation settings reach AnimatedLayoutAdapter through the overrides.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper

import kotlinx.android.synthetic.main.active_item_invitation.view.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class InvitationLayoutAdapter(
    private val isOpenAnimation: Boolean,
    private val modifyDuration: Long,
    private val animationInterpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    itemCount: Int,
    items: ArrayList<Any?>,
    layoutId: Int,
    private val fragment: FlashSaleFragment
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, itemCount, items, layoutId) {


    override fun getAnimationInterpolator() = animationInterpolator

    override fun isOpenAnimation() = isOpenAnimation

    override fun modifyAnimationDuration() = modifyDuration


    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // The item holds nothing used here; the cast only requires each item to be an Int and
        // throws otherwise.
        item as Int

        // Non-null buyChangesInfo shows content1 with the share button, while null shows content2
        // with the login button. Only the visible button's scale animation is started, and it
        // starts again on each bind.
        if (fragment.buyChangesInfo != null) {
            holder.itemView.cl_flash_sale_invitation_content1.visibility = View.VISIBLE
            holder.itemView.cl_flash_sale_invitation_content2.visibility = View.GONE
            holder.itemView.tv_flash_sale_invitation_btn.startAnimation(
                AnimationUtils.loadAnimation(
                    fragment.activity,
                    R.anim.scale_btn_anim
                )
            )
        } else {
            holder.itemView.cl_flash_sale_invitation_content1.visibility = View.GONE
            holder.itemView.cl_flash_sale_invitation_content2.visibility = View.VISIBLE
            holder.itemView.tv_flash_sale_invitation_btn_login.startAnimation(
                AnimationUtils.loadAnimation(
                    fragment.activity,
                    R.anim.scale_btn_anim
                )
            )
        }
        // Missing info shows a count of "0".
        holder.itemView.tv_flash_sale_invitation_ticket_count.text =
            fragment.buyChangesInfo?.snapup_times ?: "0"
        val count =
            DateUtil.daysUntil(fragment.buyChangesInfo?.overdue ?: "0")
        // Negative day counts are clamped, so -3 shows "0" while 5 shows "5".
        holder.itemView.tv_flash_sale_invitation_timer.text = if (count < 0) "0" else "$count"
        // Each click builds a new handler from the fragment and calls it with the clicked view.
        holder.itemView.tv_flash_sale_invitation_btn.onClick { InvitationShareClickLambda(fragment)(it) }
        holder.itemView.tv_flash_sale_invitation_btn_login.onClick { InvitationLoginClickLambda(fragment)(it) }
        holder.itemView.cl_flash_sale_invitation_content1.onClick { InvitationUsersClickLambda(fragment)(it) }
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
        holder.itemView.apply {
            (layoutParams as RecyclerView.LayoutParams).apply {
                // Pulls the next item up by 40dp plus the status bar height. At density 3 with a
                // 72px bar, the margin is -(120 + 72) = -192px.
                bottomMargin = -(fragment.requireActivity().dip(40) + ToolbarHelper.getStatusBarHeight())
            }.also {
                // Reassigning the params makes the view lay out again with the new margin.
                layoutParams = it
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
