/*
 * Supplies a list section adapter whose only behaviour beyond AnimatedLayoutAdapter is returning
 * the constructor's animation flag, duration and interpolator from the base class's hooks. Binding
 * defers wholly to the base implementation. Holder creation and the attach and detach callbacks do
 * nothing extra.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

/**
 * Unlike the sibling flash-sale adapters, this one takes no FlashSaleFragment, so nothing in it
 * reads or writes fragment state.
 */
class RecommendListAdapter(

        private val openAnimation: Boolean,

        private val animationDuration: Long,

        private val animationInterpolator: Interpolator,

        // The first group repeats the base adapter's arguments and is not used.
        mContext: Context,
        mHelper: LayoutHelper,
        mItemCount: Int,
        mDataList: ArrayList<Any>,
        mItemType: Int,

        context: Context,
        layoutHelper: LayoutHelper,
        itemCount: Int,
        dataList: ArrayList<Any?>,
        itemType: Int
) : AnimatedLayoutAdapter<Any?>(context,
        layoutHelper,
        itemCount,
        dataList,
        itemType) {
    override fun getAnimationInterpolator(): Interpolator = animationInterpolator
    override fun isOpenAnimation(): Boolean =  openAnimation
    override fun modifyAnimationDuration() = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }
}
