/*
 * Adds a VLayout section with no binding of its own: context, layout helper, layout id, items and
 * count go to AnimatedLayoutAdapter, and the animation switch, duration and interpolator come from
 * constructor arguments.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

class VipGoodDetailImgAdapter(

        private val openAnimation: Boolean,
        private val animationDuration: Long,
        private val animationInterpolator: Interpolator,

        hostContext: Context,
        hostLayoutHelper: LayoutHelper,
        hostIndex: Int,
        hostItems: java.util.ArrayList<*>?,
        hostCount: Int,

        context: Context,
        layoutHelper: LayoutHelper,
        layoutId: Int,
        items: java.util.ArrayList<Int>,
        count: Int

) : AnimatedLayoutAdapter<Int>(context, layoutHelper, layoutId, items, count) {

    /**
     * Each animation override returns its constructor value unchanged.
     */
    override fun getAnimationInterpolator(): Interpolator = animationInterpolator

    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long = animationDuration

    /**
     * No per-holder setup is needed at creation.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {
        // no nothing
    }

    /**
     * Binding is left to AnimatedLayoutAdapter; the inflated layout is shown as is.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, integer: Int) {
        super.onBindViewHolder(holder, position, integer)

    }

    /**
     * Attach and detach only delegate to the base class.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
