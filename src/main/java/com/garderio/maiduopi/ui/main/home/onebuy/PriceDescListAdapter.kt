package com.garderio.maiduopi.ui.main.home.onebuy

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.c_2
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

/**
 * The animation settings are fixed at construction. The overrides below return them unchanged on
 * every call.
 */
class PriceDescListAdapter(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val animationInterpolator: Interpolator,
    headContext: Context,
    headHelper: c_2?,
    headNum: Int,
    headData: ArrayList<*>,
    headType: Int,
    context: Context,
    helper: c_2?,
    num: Int,
    data: ArrayList<*>,
    type: Int
) : AnimatedLayoutAdapter<Any?>(context, helper, num, data, type) {
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * The duration is returned exactly as passed in, without any clamping.
     */
    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
    }
}
