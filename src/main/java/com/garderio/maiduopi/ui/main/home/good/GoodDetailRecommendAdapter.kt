/*
 * Defines the recommendation section of the good-detail page as an AnimatedLayoutAdapter subclass.
 * Its only added behaviour is reporting caller-chosen animation settings, while binding and view
 * lifecycle stay with the base class.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

class GoodDetailRecommendAdapter(

    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val animationInterpolator: Interpolator,

    headerContext: Context,
    headerLayoutHelper: LayoutHelper,
    headerOffset: Int,
    headerItems: ArrayList<Any>,
    headerSpanCount: Int,

    context: Context,
    layoutHelper: LayoutHelper,
    offset: Int,
    items: ArrayList<Any?>,
    spanCount: Int

) : AnimatedLayoutAdapter<Any?>(
    context, layoutHelper, offset, items, spanCount
) {


    /**
     * The interpolator, the on/off flag and the duration are returned unchanged from the
     * constructor, with no defaults, so the caller fully decides how rows animate.
     */
    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) = Unit

    /**
     * Only the base binding runs; attach and detach below likewise just delegate.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Any?) {
        super.onBindViewHolder(holder, position, model)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
