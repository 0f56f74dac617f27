/*
 * Binds the service row of the one-buy detail screen and ties it back to the owning
 * OneBuyDetailFragment. On each bind it does three things. It gives the fragment the choose
 * TextView as countView. It makes a tap on that view call the fragment's buyGoods. It fills a
 * TagFlowLayout from the labels of the fragment's goodModel. The animation duration, interpolator
 * and on/off switch come straight from the constructor, as in PriceDescListAdapter.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.content.Context
import android.view.animation.Interpolator
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setServiceTags
import com.zhy.view.flowlayout.TagFlowLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

class ServiceListAdapter(
    private val fragment: OneBuyDetailFragment,
    context: Context,
    layoutHelper: LayoutHelper,
    layoutResId: Int,
    dataList: ArrayList<Any?>,
    viewType: Int,
    private val animationIsEnable: Boolean,
    private val requestDuration: Long,
    private val animatorInterpolator: Interpolator
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutResId, dataList, viewType) {
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun modifyAnimationDuration(): Long {
        return requestDuration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return animatorInterpolator
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun isOpenAnimation(): Boolean {
        return animationIsEnable
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)

        // This is overwritten on every bind, so countView holds the view from whichever holder was
        // bound most recently.
        this.fragment.countView = holder.itemView.findViewById(ViewIds.tv_one_buy_detail_service_choose)

        // Anko's coroutine onClick sets the view's click listener, so rebinding replaces the
        // earlier handler instead of stacking another one.
        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_service_choose).onClick {
            this@ServiceListAdapter.fragment.buyGoods()
        }

        // If goodModel or its label is null, setServiceTags gets an empty array instead of null.
        holder.itemView.findViewById<TagFlowLayout>(ViewIds.tfl_one_buy_detail_service)
            .setServiceTags(this.fragment.goodModel?.label ?: emptyArray())

    }

}
