/*
 * Binds a detail-image cell. Binding, holder creation and window attach and detach events all
 * defer to AnimatedLayoutAdapter. The animation switch, duration and interpolator come from the
 * constructor.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

class DetailImgLayoutAdapter(context: Context, layoutHelper: LayoutHelper, layoutResId: Int, dataList: ArrayList<Any?>, viewType: Int,
                          val animationIsEnable: Boolean, val requestDuration: Long, val animatorInterpolator: Interpolator) :
        AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutResId, dataList, viewType) {

    /**
     * These overrides return the constructor arguments as given.
     */
    override fun isOpenAnimation() = animationIsEnable
    override fun modifyAnimationDuration() = requestDuration
    override fun getAnimationInterpolator() = animatorInterpolator

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    /**
     * Only the base binding runs, so the cell shows whatever the base adapter and the layout
     * resource provide.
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
