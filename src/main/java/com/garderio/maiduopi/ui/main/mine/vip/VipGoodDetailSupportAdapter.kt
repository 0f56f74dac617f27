/*
 * Binds the support section of the VIP good detail page: an animated layout adapter whose item
 * holds a "next" label and a nested vertical list of supporting users. Animation on/off, duration
 * and interpolator come from the constructor and are handed back through the base class hooks.
 * Each bind reads the fragment's supportUsers, builds a fresh nested adapter with one row per
 * user, and sends taps on the label and rows back to fragment methods. It shares state with the
 * fragment: it stores the first nested list it finds in fragment.recyclerView and reads or resets
 * fragment.tickCount to scroll that list.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import android.content.Context
import android.view.animation.DecelerateInterpolator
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
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class VipGoodDetailSupportAdapter(openAnim: Boolean,
                                        durationMs: Long,
                                        interpolator: Interpolator,
                                        context: Context,
                                        helper: LayoutHelper,
                                        layoutId: Int,
                                        items: ArrayList<Any?>,
                                        itemCount: Int,
                                        val fragment: VipGoodDetailFragment)
    : AnimatedLayoutAdapter<Any?>(context, helper, layoutId, items, itemCount) {
    
    private val openAnim = openAnim
    private val durationMs = durationMs
    private val interpolator = interpolator
    
    
    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }
    
    override fun onHolderCreated(holder: BaseViewHolder2) {
    
    }
    
    override fun isOpenAnimation(): Boolean {
        return openAnim
    }
    
    override fun modifyAnimationDuration(): Long {
        return durationMs
    }
    
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, intPosition: Any?) {
        super.onBindViewHolder(holder, position, intPosition)
        // Throws ClassCastException if intPosition is null or not an Int.
        val pos = intPosition as Int
        val tv_next = holder.itemView.findViewById<TextView>(ViewIds.tv_vip_good_detail_opened_next_label)
        tv_next.onClick {
            fragment.showMoreSupportDialog()
        }
        // Only the first bound item's list is stored; later binds keep it until the fragment sets
        // it back to null.
        if(fragment.recyclerView == null) {
            fragment.recyclerView = holder.itemView.findViewById<UltraRecyclerView>(ViewIds.rv_vip_good_detail_opened)
        }
        val rv = holder.itemView.findViewById<UltraRecyclerView>(ViewIds.rv_vip_good_detail_opened)
        
        // With no support users, the nested list keeps whatever adapter it had and no scrolling
        // happens.
        val userModels: Array<UserModel>? = fragment.supportUsers
        if (userModels != null) {
            // A new layout manager and adapter are set on every bind, over a mutable copy of the
            // array taken at bind time.
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
            rv.adapter =
                    object : BaseQuickAdapter<UserModel, BaseViewHolder>(R.layout.item_vip_good_detail_opened_item, userModels.toMutableList()) {
                        override fun convert(holder: BaseViewHolder?, item: UserModel) {
                            if (holder == null) {
                                return
                            }
                            val iv_icon = holder.itemView.findViewById<ImageView>(ViewIds.iv_vip_good_detail_opened_icon)
                            // A null avatar becomes an empty string, and requireActivity throws if
                            // the fragment is detached when a row binds.
                            iv_icon.setImgUrl(item.avatar ?: "", fragment.requireActivity().dip(16))
                            val tv_name = holder.itemView.findViewById<TextView>(ViewIds.tv_vip_good_detail_opened_name)
                            tv_name.text = item.mobile ?: ""
                            val tv_date = holder.itemView.findViewById<TextView>(ViewIds.tv_vip_good_detail_opened_date)
                            // A missing add_time is formatted from "0"; the text reads that the
                            // user joined the activity at that time.
                            tv_date.text = "于 ${DateUtil.formatTimestamp(item.add_time ?: "0", "yyyy.MM.dd HH:mm:ss")} 参与活动！"
                            // Tapping any row calls submitOrder, the same call made on the resume
                            // path.
                            holder.itemView.onClick {
                                fragment.submitOrder()
                            }
                        }
                    }


            // For example, with 5 users and tickCount 3 the stored list scrolls to row 3; with
            // tickCount 5 or more, tickCount becomes 8 instead.
            if (fragment.tickCount < (fragment.supportUsers?.size ?: 0)) {
                // The scroll targets the stored fragment.recyclerView, which may differ from the
                // rv just filled.
                fragment.recyclerView?.smoothScrollToPosition(fragment.tickCount, 10, DecelerateInterpolator())
            } else {
                // 8 is set whatever the list size, so with 5 users later binds keep skipping the
                // scroll.
                fragment.tickCount = 8
            }
        }
    }
    /**
     * Both window callbacks only defer to the base adapter.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }
    
    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
    
}
