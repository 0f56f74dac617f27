package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

/**
 * 描述: 推荐
 */
class PddRecommendAdapter(
    val isOpen: Boolean,
    val duration: Long,
    val animInterpolator: Interpolator,
    outerContext: Context?,
    outerHelper: LayoutHelper?,
    outerViewType: Int,
    outerList: ArrayList<Any>,
    outerPosition: Int,
    context: Context,
    helper: LayoutHelper,
    viewType: Int,
    list: ArrayList<Any>,
    position: Int,
) :
    AnimatedLayoutAdapter<Any?>(context, helper, viewType, list, position) {
    /**
     * Animation on/off, duration and interpolator are vals, so they stay as passed at construction
     * for this adapter's life.
     */
    override fun isOpenAnimation(): Boolean {
        return isOpen
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return animInterpolator
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    /**
     * Binds only through the base class; this section sets no content of its own.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, t: Any?) {
        super.onBindViewHolder(holder, position, t)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super<AnimatedLayoutAdapter>.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
