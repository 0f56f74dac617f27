/*
 * Provides an animated layout block whose binding, attach and detach all defer to
 * AnimatedLayoutAdapter. The class only supplies the animation switch, duration and interpolator
 * through the base hooks.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import android.view.animation.AccelerateInterpolator

/**
 * By default, animation is on, lasts 240 ms and uses an accelerating curve. holderType goes to the
 * base class in the position where PayedUsersAdapter passes its count.
 */
class PriceDescAdapter(
    views: ArrayList<Any?>,
    layoutRes: Int,
    holderType: Int,
    viewContext: Context,
    delegateLayoutHelper: LayoutHelper,
    private val isOpen: Boolean = true,
    private val duration: Long = 240L,
    private val interpolator: Interpolator = AccelerateInterpolator()
) : AnimatedLayoutAdapter<Any?>(viewContext, delegateLayoutHelper, layoutRes, views, holderType) {

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun isOpenAnimation(): Boolean = isOpen

    override fun modifyAnimationDuration(): Long = duration

    override fun getAnimationInterpolator(): Interpolator = interpolator

    /**
     * No per-item binding is added here, so the item o is handled only by the base class.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, o: Any?) {
        super.onBindViewHolder(holder, i, o)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
