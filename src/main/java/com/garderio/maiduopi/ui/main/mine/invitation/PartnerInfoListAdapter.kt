package com.garderio.maiduopi.ui.main.mine.invitation

import android.view.animation.Interpolator
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

/**
 * Items are plain Ints; the base adapter gets null and zero for every constructor argument.
 */
class PartnerInfoListAdapter : AnimatedLayoutAdapter<Int>(null, null, 0, null, 0) {

    // Animation settings returned to the base adapter
    var openAnimation = false
    var animationDuration = 0L
    /**
     * Must be assigned before the base adapter reads animationInterpolator, or the lateinit access
     * throws.
     */
    lateinit var interpolator: Interpolator

    override fun getAnimationInterpolator(): Interpolator = interpolator

    /**
     * Stays false unless set, so animation is off by default.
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
