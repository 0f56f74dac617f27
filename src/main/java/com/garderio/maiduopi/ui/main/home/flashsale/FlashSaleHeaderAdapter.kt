/*
 * Binds the flash-sale header item by loading one fixed image URL into its ImageView through
 * setImgUrl. Every header row shows the same picture, whatever item is bound. The caller's
 * animation switch, duration and interpolator reach AnimatedLayoutAdapter through its override
 * hooks.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ImageView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl

class FlashSaleHeaderAdapter(
    private val openAnimation: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    count: Int,
    views: ArrayList<Any>,
    extraCount:Int
) : AnimatedLayoutAdapter<Any>(context, layoutHelper, count, views,extraCount) {
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, view: Any) {
        super.onBindViewHolder(holder, position, view)
        // The cast throws ClassCastException unless the item is an Int. From here on, position
        // names this value, not the adapter position parameter.
        val position = view as Int
        holder.itemView.findViewById<ImageView>(ViewIds.iv_flash_sale_header_img)
            .setImgUrl("http://images.example/image/wxmini/img_flash_sale_header.png")
    }
    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
    override fun onHolderCreated(holder: BaseViewHolder2) {
    }
    /**
     * These hooks return the constructor arguments unchanged.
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
