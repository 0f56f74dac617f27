/*
 * Displays Ints in a virtual-layout list through AnimatedLayoutAdapter, which receives all
 * constructor arguments untouched. Animation behaviour is set by writing three public fields,
 * which the overrides return to the base class on request. Binding and window attach or detach
 * just defer to the superclass, and no extra work is done when a holder is created.
 */
package com.garderio.maiduopi.ui.main.mine.invitation

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

/**
 * Items are plain Ints; the constructor arguments go to the base adapter unchanged.
 */
class PartnerMissionListAdapter(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<Int>, viewType: Int) : AnimatedLayoutAdapter<Int>(context, layoutHelper, layoutId, data, viewType) {

    // Animation settings returned to the base adapter
    var openAnimation = false
    var animationDuration = 0L
    /**
     * Assign before animation is queried, since an unset lateinit property throws
     * UninitializedPropertyAccessException when read.
     */
    lateinit var interpolator: Interpolator

    override fun getAnimationInterpolator(): Interpolator = interpolator

    /**
     * Returns false until a caller enables openAnimation.
     */
    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder2,
        position: Int,
        item: Int
    ) {
        super.onBindViewHolder(holder, position, item)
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
