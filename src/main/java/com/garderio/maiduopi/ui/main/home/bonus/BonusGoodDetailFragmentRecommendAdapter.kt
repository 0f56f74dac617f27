/*
 * Supplies the recommendation section with animation settings fixed at construction, and binds
 * nothing beyond the base AnimatedLayoutAdapter behaviour.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2


/**
 * The arguments named position and itemCount go into the base constructor slots that take a layout
 * id and a view type in the join-users adapter.
 */
class BonusGoodDetailFragmentRecommendAdapter(
    val openAnimation: Boolean,
    val animationDuration: Long,
    @get:JvmName("animationInterpolatorValue")
    val animationInterpolator: Interpolator, context: Context, layoutHelper: LayoutHelper, position: Int, data: ArrayList<Any?>, itemCount: Int) : AnimatedLayoutAdapter<Any?>(
    context, layoutHelper, position, data, itemCount
) {

    /**
     * The property getter is renamed through JvmName, so this override can keep the
     * getAnimationInterpolator name.
     */
    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any?) {
        super.onBindViewHolder(holder, position, data)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
        // nothing to prepare when a holder is created
    }
}
