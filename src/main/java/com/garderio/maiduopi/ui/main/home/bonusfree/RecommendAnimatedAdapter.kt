/*
 * Configures an AnimatedLayoutAdapter for a vlayout LayoutHelper whose animation switch, duration
 * and interpolator are fixed per instance. The matching overrides return the three constructor
 * values unchanged, while context, helper, viewType, datas and layoutId go straight to the base
 * class. Binding and attach/detach only delegate to the base class, and onHolderCreated adds
 * nothing to a new holder.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

class RecommendAnimatedAdapter(private val isOpen: Boolean, private val duration: Long, private val interpolator: Interpolator, context: Context, helper: LayoutHelper, viewType: Int, datas: ArrayList<Any?>, layoutId: Int) : AnimatedLayoutAdapter<Any?>(context, helper, viewType, datas, layoutId) {
    override fun onHolderCreated(holder: BaseViewHolder2) {}

    override fun isOpenAnimation(): Boolean {
        return isOpen
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    public override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
    }

    public override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    public override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
