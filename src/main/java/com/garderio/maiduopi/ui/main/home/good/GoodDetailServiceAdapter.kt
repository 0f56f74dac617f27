package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.animation.Interpolator
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setTags
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.zhy.view.flowlayout.TagFlowLayout

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Animation switch, duration and interpolator are fixed at construction and returned unchanged by
 * the overrides below. The Int items are never read while binding.
 */
class GoodDetailServiceAdapter(private val isOpen: Boolean,
                               private val duration: Long,
                               private val interpolator: Interpolator,
                               context: Context?,
                               helper: LayoutHelper?,
                               layoutResId: Int,
                               dataList: java.util.ArrayList<Int>?,
                               span: Int,
                               private val fragment: GoodDetailFragment) : AnimatedLayoutAdapter<Int>(context, helper, layoutResId, dataList, span) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return isOpen
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
        super.onBindViewHolder(holder, position, item)

        // Each bind hands the fragment the newest summary TextView, so the fragment keeps the view
        // from the most recent bind.
        fragment.specSummaryView = holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_service_choose)

        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_service_choose).onClick {
            fragment.openSpecDialog()
        }


        val tagFlowLayout = holder.itemView.findViewById<TagFlowLayout>(ViewIds.tfl_one_buy_detail_service)

        // If the detail, its info or its label is null, an empty array is used, so the tag layout
        // is still set rather than skipped.
        val serviceList = fragment.goodDetail?.info?.label ?: emptyArray()

        tagFlowLayout.setTags(serviceList)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
