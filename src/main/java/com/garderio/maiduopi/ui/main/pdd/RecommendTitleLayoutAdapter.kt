/*
 * A vlayout section adapter for the recommendation title. It adds no binding of its own, so each
 * row shows whatever the layout and AnimatedLayoutAdapter produce. The constructor's animation
 * switch, duration and interpolator are only handed back through the superclass's hooks.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.Interpolator

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

import java.util.ArrayList

/**
 * Only the 1-suffixed arguments reach the superclass. Construction throws if mContext, helper1 or
 * data1 is null.
 */
class RecommendTitleLayoutAdapter(
    private val openAnimation: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    helper: LayoutHelper?,
    viewType: Int,
    data: ArrayList<*>?,
    layoutId: Int,
    mContext: Context?,
    helper1: LayoutHelper?,
    viewType1: Int,
    data1: ArrayList<*>?,
    layoutId1: Int
) : AnimatedLayoutAdapter<Any?>(
    mContext!!, helper1!!, viewType1, data1 as ArrayList<Any?>, layoutId1
) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
        super.onBindViewHolder(holder, position, data)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
