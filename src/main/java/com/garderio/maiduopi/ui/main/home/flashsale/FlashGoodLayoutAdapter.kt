/*
 * Binds the footer item of the flash-sale goods list, choosing which of two hint TextViews to show
 * from the state of the owning FlashSaleFragment. Each bind reads fragment.tagList and
 * fragment.noMoreData afresh, so the hint follows whatever those hold when the row is bound or
 * rebound. The animation hooks return the values passed to the constructor.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import org.jetbrains.anko.sdk27.coroutines.onClick

class FlashGoodLayoutAdapter(
    private val openAnimation: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    count: Int,
    views: ArrayList<Any>,
    extraCount:Int,
    private val fragment: FlashSaleFragment
) : AnimatedLayoutAdapter<Any>(context, layoutHelper, count, views,extraCount) {
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, view: Any) {
        super.onBindViewHolder(holder, position, view)
        // The cast throws ClassCastException unless the bound item is a String.
        val good = view as String
        // Footer hint: either the empty hint, nothing, or a "load more" hint
        if (fragment.tagList.isEmpty()) {
            // With no tags and no more data, both hints are hidden. With no tags but more data
            // pending, only the load hint shows.
            if(fragment.noMoreData) {
                holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_empty_hint).visibility = View.GONE
                holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_load_hint).visibility = View.GONE
            }else{
                holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_empty_hint).visibility = View.GONE
                holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_load_hint).visibility = View.VISIBLE
                // The listener is set again on each bind, replacing the one from the previous
                // bind; a tap calls onTipClick with the fragment and the tapped view.
                holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_load_hint).onClick {
                    onTipClick(fragment, it)
                }
            }
        } else {
            // When tagList has entries, the empty hint is shown with fixed text and the load hint
            // is hidden.
            holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_empty_hint).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_load_hint).visibility = View.GONE
            holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_empty_hint).text = "暂无秒杀商品"
            holder.itemView.findViewById<TextView>(ViewIds.tv_flash_sale_good_empty_hint).onClick {
            }
        }
    }
    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
    override fun onHolderCreated(holder: BaseViewHolder2) {
    }
    /**
     * These three hooks give the base class the constructor's animation switch, duration and
     * interpolator unchanged.
     */
    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }
    override fun modifyAnimationDuration(): Long {
        return duration
    }
    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }
}
