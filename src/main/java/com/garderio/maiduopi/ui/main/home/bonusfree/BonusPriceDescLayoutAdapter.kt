package com.garderio.maiduopi.ui.main.home.bonusfree

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

/**
 * Price description section. It takes no fragment and binds no data, so the section shows its
 * layout as inflated.
 */
class BonusPriceDescLayoutAdapter(
    private val animationEnabled: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    helper: LayoutHelper?,
    type: Int,
    items: ArrayList<out Any?>?,
    count: Int,
    adapterContext: Context,
    layoutHelper: LayoutHelper?,
    viewType: Int,
    dataList: ArrayList<out Any?>?,
    itemCount: Int) :
        AnimatedLayoutAdapter<Any?>(adapterContext, layoutHelper, viewType, dataList, itemCount) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return animationEnabled
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }


    /**
     * Nothing here goes beyond the base adapter's binding.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, payload: Any?) {
        super.onBindViewHolder(holder, position, payload)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }
}
