package com.garderio.maiduopi.ui.main.home.onebuy

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

/**
 * The base adapter is built only from the super-prefixed arguments. The animation overrides return
 * isOpen, duration and interpolator unchanged.
 */
class DetailImgPlainAdapter(val isOpen: Boolean, val duration: Long, val interpolator: Interpolator,
                            context: Context, layoutHelper: LayoutHelper, itemCount: Int, dataList: ArrayList<*>, offset: Int,
                            superContext: Context, superLayoutHelper: LayoutHelper, superItemCount: Int, superDataList: ArrayList<*>, superOffset: Int) :
        AnimatedLayoutAdapter<Any?>(superContext, superLayoutHelper, superItemCount, superDataList, superOffset) {

    override fun isOpenAnimation() = isOpen
    override fun modifyAnimationDuration() = duration
    override fun getAnimationInterpolator() = interpolator

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    /**
     * Binding only delegates to the base adapter. This class sets no view content of its own.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, obj: Any?) {
        super.onBindViewHolder(holder, position, obj)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
