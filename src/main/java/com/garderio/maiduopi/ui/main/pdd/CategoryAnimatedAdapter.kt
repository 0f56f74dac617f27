package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.Interpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.widget.PDDScrollbarView
import kotlin.jvm.internal.Ref
import java.util.ArrayList

/**
 * The animation settings passed in here are returned unchanged by the overrides below.
 */
class CategoryAnimatedAdapter constructor(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val animationInterpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    count: Int,
    items: ArrayList<Any?>?,
    viewType: Int,
    val fragment: PDDHomeContentTempFragment,
    private val sectionLoaded: Ref.BooleanRef
) : AnimatedLayoutAdapter<Any>(
    context,
    layoutHelper,
    count,
    items,
    viewType
) {
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any) {
        super.onBindViewHolder(holder, position, data)
        (data as Number).toInt()
        // the category list is only set up once
        if (!sectionLoaded.element) {
            // The same view is looked up again below so the scrollbar is bound to it.
            val rv = holder.itemView.findViewById<RecyclerView>(ViewIds.rv_home_category)
            val models: Array<HomeModel.NavModel> = fragment.getNavModels()

            // Two rows that scroll horizontally, so items are filled column by column.
            rv.layoutManager = GridLayoutManager(fragment.activity, 2, RecyclerView.HORIZONTAL, false)
            // The category list is a copy of the models array.
            val adapter = CategoryAdapter(R.layout.pdd_item_home_category_item, models, R.layout.pdd_item_home_category_item, models.toMutableList(), this)
            rv.adapter = adapter
            // add scroll bar
            holder.itemView.findViewById<PDDScrollbarView>(ViewIds.sv_home_category).bindRecyclerView(holder.itemView.findViewById<RecyclerView>(ViewIds.rv_home_category))
            // The flag lives in a shared Ref, so the once-only state outlives this adapter. Later
            // binds leave the grid and its adapter as they are.
            sectionLoaded.element = true
        }

    }

    override fun onHolderCreated(holder: BaseViewHolder2) {}
}
