/*
 * Binds a single service-choose row inside a vlayout-backed list. On each bind, the row's TextView
 * is stored on the fragment as specCountText so the fragment can write to it later, and a click on
 * that view opens the fragment's spec dialog. The animation settings come from constructor
 * arguments, with defaults of enabled, 240 ms and an AccelerateInterpolator, and are returned
 * unchanged by the AnimatedLayoutAdapter hooks.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.animation.Interpolator
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import org.jetbrains.anko.sdk27.coroutines.onClick
import android.view.animation.AccelerateInterpolator



/**
 * Adapter for the service-choose row. The animation values drive the animation hooks. Text
 * updates and clicks are handed to the fragment.
 */
class ServiceChooseAdapter(
    views: ArrayList<Any?>,
    layoutRes: Int,
    holderType: Int,
    viewContext: Context,
    private val fragment: GoodDetailVipFragment,
    delegateLayoutHelper: LayoutHelper,
    private val openAnimation: Boolean = true,
    private val duration: Long = 240L,
    private val interpolator: Interpolator = AccelerateInterpolator()
) : AnimatedLayoutAdapter<Any?>(viewContext, delegateLayoutHelper, layoutRes, views, holderType) {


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
        // Items must be non-null Ints, or this cast throws.
        val serviceChooseId = (item as Int)
        // Each bind overwrites specCountText, so the fragment holds the TextView of the most
        // recently bound row.
        fragment.specCountText = holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_service_choose)
        // Rebinding sets a new click listener on the same view, which replaces the previous one.
        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_service_choose).onClick {
            fragment.openSpecDialog()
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
