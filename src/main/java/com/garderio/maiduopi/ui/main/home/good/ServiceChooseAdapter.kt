package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.animation.Interpolator
import android.widget.TextView

import com.alibaba.android.vlayout.c_2
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Adapter for the service-choose row. The first three values drive the animation hooks. Text
 * updates and clicks are handed to the fragment.
 */
class ServiceChooseAdapter(
        private val openAnimation: Boolean,
        private val duration: Long,
        private val interpolator: Interpolator,
        context: Context, helper: c_2, offset: Int, dataList: ArrayList<Any?>,
        layoutResId: Int,
        ctx: Context, bindHelper: c_2, layoutId: Int, items: ArrayList<Any?>, l: Int,
        private val fragment: GoodDetailVipFragment
) :
        AnimatedLayoutAdapter<Any?>(ctx, bindHelper, layoutId, items, l) {


    override fun getAnimationInterpolator(): Interpolator
            = interpolator

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // The item must be an Int. A null or any other type throws here.
        val serviceChooseId = (item as Int)
        // Runs on every bind, so a reused holder also gets the fragment's update.
        fragment.updateServiceChooseView(holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_service_choose))
        // Setting the handler on each bind replaces the previous one. A reused holder never keeps
        // an old handler.
        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_service_choose).onClick {
            fragment.onServiceChooseClicked()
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
