package com.garderio.maiduopi.ui.main.v2

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

class RecommendTitleAnimatedAdapter : AnimatedLayoutAdapter<Any?> {
    constructor(openAnimation: Boolean,
                animationDuration: Long,
                animationInterpolator: Interpolator,
                context: Context,
                layoutHelper: LayoutHelper,
                viewType: Int,
                items: ArrayList<Any>,
                layoutId: Int,
                context1: Context,
                layoutHelper1: LayoutHelper,
                viewType1: Int,
                items1: ArrayList<Any>,
                layoutId1: Int) : super(context1, layoutHelper1, viewType1, items1, layoutId1) {
        // These assignments run after the property initializers, so the arguments replace the
        // false and 0L defaults.
        this.openAnimation = openAnimation
        this.animationDuration = animationDuration
        this.animationInterpolator = animationInterpolator
    }

    private var openAnimation = false
    private var animationDuration = 0L
    /**
     * No initializer is needed because the only constructor always assigns it.
     */
    private var animationInterpolator: Interpolator

    /**
     * All three animation settings are fixed at construction and never change afterwards.
     */
    override fun isOpenAnimation() = openAnimation

    override fun modifyAnimationDuration() = animationDuration

    override fun getAnimationInterpolator() = animationInterpolator

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder2, positions: Int, model: Any?) {
        super.onBindViewHolder(holder, positions, model)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
