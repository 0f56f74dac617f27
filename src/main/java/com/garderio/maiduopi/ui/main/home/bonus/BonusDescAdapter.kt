package com.garderio.maiduopi.ui.main.home.bonus

import android.view.animation.Interpolator
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

class BonusDescAdapter protected constructor() : AnimatedLayoutAdapter<Any?>(
    null,
    null,
    0,
    null,
    0
) {
    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, item: Any?) {
        super.onBindViewHolder(holder, i, item)
        // Throws ClassCastException when an item is not an Int.
        item as Int
    }

    /**
     * Must be set before the first animation; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interpolator: Interpolator
    /**
     * Defaults to no animation and a zero duration until both are set.
     */
    var openAnimation = false
    var animationDuration = 0L

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

}
