package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.c_2
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

/**
 * Price description block whose animation settings are fixed at construction. Binding, attach and
 * detach defer to AnimatedLayoutAdapter, so the item shows only what the base class binds.
 */
class PriceDescAdapter(
    private val isOpen: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    outerContext: Context,
    outerHelper: c_2,
    outerViewType: Int,
    outerItems: ArrayList<Any>,
    outerItemCount: Int,
    context: Context,
    helper: c_2,
    layoutResId: Int,
    items: ArrayList<Any>,
    count: Int
) : AnimatedLayoutAdapter<Any?>(context, helper, layoutResId, items, count) {

    /**
     * Holders get no extra setup at creation.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun isOpenAnimation(): Boolean = isOpen

    override fun modifyAnimationDuration(): Long = duration

    override fun getAnimationInterpolator(): Interpolator = interpolator

    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, o: Any?) {
        super.onBindViewHolder(holder, i, o)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
