package com.garderio.maiduopi.ui

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

/**
 * Builds a vlayout section whose items all use vhLayoutId. The caller adds it to its
 * DelegateAdapter. bindItemView gets the item view, the item, the holder and the position.
 */
fun <T> addListLayoutAdapter(
    initInitItem: Boolean,
    itemAnimDelayMillis: Long,
    interpolator: Interpolator,
    context: Context,
    helper: LayoutHelper,
    vhLayoutId: Int,
    vhList: ArrayList<T>,
    vhViewType: Int,
    bindItemView: (View, T, BaseViewHolder2, Int) -> Unit
): AnimatedLayoutAdapter<T> {
    return object : AnimatedLayoutAdapter<T>(context, helper, vhLayoutId, vhList, vhViewType) {
        override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: T) {
            super.onBindViewHolder(holder, position, item)
            bindItemView(holder.itemView, item, holder, position)
        }

        override fun onHolderCreated(holder: BaseViewHolder2) {
        }

        override fun modifyAnimationDuration(): Long = itemAnimDelayMillis

        override fun getAnimationInterpolator(): Interpolator = interpolator

        override fun isOpenAnimation(): Boolean = initInitItem
    }
}
