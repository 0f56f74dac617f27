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

/**
 * 描述: 工具栏
 */
class PddMineToolsAdapter(
    val isOpen: Boolean,
    val duration: Long,
    val animInterpolator: Interpolator,
    outerContext: Context?,
    outerHelper: LayoutHelper?,
    outerViewType: Int,
    outerList: ArrayList<Any>,
    outerPosition: Int,
    context: Context,
    helper: LayoutHelper,
    viewType: Int,
    list: ArrayList<Any>,
    position: Int,
    val fragment: PDDMineFragment,
) :
    AnimatedLayoutAdapter<Any?>(context, helper, viewType, list, position) {
    /**
     * Animation settings come from constructor vals, so they stay fixed for this adapter's
     * lifetime.
     */
    override fun isOpenAnimation(): Boolean {
        return isOpen
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return animInterpolator
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, t: Any?) {
        super.onBindViewHolder(holder, position, t)
        // The item must be a ToolBarModel; anything else, null included, makes this cast throw.
        val model = t as PDDMineFragment.ToolBarModel
        val rv: RecyclerView = holder.itemView.findViewById(ViewIds.rv_personal_tool_bar)
        // A null tool list becomes empty, leaving the grid blank.
        val list = model.items ?: arrayOf()
        // Five columns per row: seven tools fill a row of five and a row of two.
        rv.layoutManager =
            GridLayoutManager(fragment.activity, 5, GridLayoutManager.VERTICAL, false)
        // Recreated on each bind; the mutable copy keeps edits from reaching the model's array.
        rv.adapter = PDDMineToolsAdapter(
            R.layout.pdd_item_personal_tool_bar_item,
            list,
            R.layout.pdd_item_personal_tool_bar_item,
            list.toMutableList(),
            position,
            this
        )
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super<AnimatedLayoutAdapter>.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
