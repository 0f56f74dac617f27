package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Animation settings are fixed at construction and returned unchanged by the overrides below.
 */
class BillToolsAdapter(
        private val openAnimation: Boolean,
        private val animationDuration: Long,
        private val interpolator: Interpolator,
        context: Context,
        layoutHelper: LayoutHelper,
        itemCount: Int,
        data: ArrayList<*>,
        viewTypeItemCount: Int
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, itemCount, data, viewTypeItemCount) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }


    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }


    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Any?) {
        super.onBindViewHolder(holder, position, model)
        // Every item must be a BillTypeModel, or binding throws ClassCastException.
        model as PDDMineFragment.BillTypeModel

        holder.itemView.findViewById<ImageView>(ViewIds.iv_personal_bill_item_icon).setImageResource(model.imgRes)
        holder.itemView.findViewById<TextView>(ViewIds.tv_personal_bill_item_title).text = model.title
        // Each bind installs a fresh listener, so a recycled row always runs its current model's
        // action.
        holder.itemView.onClick {
            model.listener()
        }
        // Both branches set visibility because rows are recycled. A badge left visible would show
        // another row's count.
        if (model.count > 0) {
            holder.itemView.findViewById<TextView>(ViewIds.tv_personal_bill_item_count).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.tv_personal_bill_item_count).text = "${model.count}"
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.tv_personal_bill_item_count).visibility = View.GONE
        }
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
