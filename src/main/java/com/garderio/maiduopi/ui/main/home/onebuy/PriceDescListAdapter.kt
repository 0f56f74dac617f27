/*
 * Supplies an AnimatedLayoutAdapter's animation settings from constructor arguments: the duration,
 * the interpolator and whether animation is on. Binding, attach and detach all pass straight to
 * the base class.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

class PriceDescListAdapter(
    context: Context,
    layoutHelper: LayoutHelper,
    layoutResId: Int,
    dataList: ArrayList<Any?>,
    viewType: Int,
    private val animationIsEnable: Boolean,
    private val requestDuration: Long,
    private val animatorInterpolator: Interpolator
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutResId, dataList, viewType) {
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Returns the duration exactly as it was passed in, with no clamping or default.
     */
    override fun modifyAnimationDuration(): Long {
        return requestDuration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return animatorInterpolator
    }

    /**
     * Left empty, so a new holder gets no setup beyond what the base class does.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    /**
     * Even when this returns false, the duration and interpolator overrides still return their
     * values. Whether they are then used is up to the base adapter.
     */
    override fun isOpenAnimation(): Boolean {
        return animationIsEnable
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
    }
}
