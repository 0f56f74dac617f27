package com.garderio.maiduopi.ui.main.v2

import android.content.Context
import android.view.animation.Interpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.widget.ScrollbarView
import kotlin.jvm.internal.Ref

/**
 * Section whose single view hosts a horizontal grid of category navs, built once per shared bound
 * flag.
 */
class CategoryLayoutAdapter(
        private val _openAnimation: Boolean,
        _animationDuration: Long,
        private val _animationInterpolator: Interpolator,
        context: Context,
        layoutHelper: LayoutHelper,
        viewTypeItemViewProvider: Int,
        dataList: ArrayList<Any>,
        viewTypeCount: Int,
        val fragment: HomeV2ContentTempFragment,
        private val bound: Ref.BooleanRef
) : AnimatedLayoutAdapter<Any?>(
        context,
        layoutHelper,
        viewTypeItemViewProvider,
        dataList,
        viewTypeCount
) {

    override fun isOpenAnimation(): Boolean = _openAnimation

    private val animationDuration: Long = _animationDuration

    override fun getAnimationInterpolator(): Interpolator = _animationInterpolator

    override fun modifyAnimationDuration(): Long = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // Throws ClassCastException if the section item is not an Int.
        item as Int
        // The category list is set up only once
        if (!bound.element) {
            val rv = holder.itemView.findViewById<RecyclerView>(ViewIds.rv_home_category)
            // A missing model or nav list gives an empty grid rather than a crash.
            val navs = fragment.homeModel?.navs ?: arrayOf()
            // Span count 2 with horizontal orientation means two rows scrolling sideways, e.g. 7
            // navs fill 4 columns.
            rv.layoutManager = GridLayoutManager(fragment.activity, 2, RecyclerView.HORIZONTAL, false)
            rv.adapter = CategoryNavAdapter(
                    R.layout.item_home_category_item_1,
                    navs,
                    R.layout.item_home_category_item_1,
                    navs.toMutableList(),
                    this
            )
            // The scrollbar follows the same RecyclerView that received the grid adapter.
            holder.itemView.findViewById<ScrollbarView>(ViewIds.sv_home_category)
                    .bindRecyclerView(holder.itemView.findViewById(ViewIds.rv_home_category))
            // bound is shared with the creator, so rebinds of this or recycled holders skip setup;
            // new navs appear only if the owner clears it.
            bound.element = true
        }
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
