/*
 * Binds a vlayout section of rule images on top of AnimatedLayoutAdapter. The three overrides
 * return this class's private animation settings: animation off and zero duration by default.
 * onBindViewHolder first runs the base binding, then casts the item to Int and sets an image URL
 * on iv_partner_apply_rule.
 */
package com.garderio.maiduopi.ui.main.mine.invitation

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ImageView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl

class RuleListLayoutAdapter protected constructor(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<Any?>, viewType: Int)
    : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutId, data, viewType) {

    private var animationOpen = false

    private var animationDuration = 0L

    /**
     * Declared lateinit, so reading it before it is assigned throws.
     */
    private lateinit var animationInterpolator: Interpolator

    override fun getAnimationInterpolator(): Interpolator = animationInterpolator

    override fun isOpenAnimation(): Boolean = animationOpen

    override fun modifyAnimationDuration(): Long = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, index: Int, item: Any?) {
        super.onBindViewHolder(holder, index, item)
        // Each item must be a non-null Int, because the cast throws on null or on any other type.
        val imgIndex = item as Int
        val ruleImg = holder.itemView.findViewById<ImageView>(ViewIds.iv_partner_apply_rule)
        ruleImg.setImgUrl("")
    }

    /**
     * No work is done for each new holder.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {}

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
