/*
 * Binds the home page flash sale entry. On each bind, a click on the whole item is tied to
 * FlashSaleEntryClickAction, and a nested horizontal goods list is filled from the fragment's
 * flashSaleGoods. The animation switch, duration and interpolator that the base adapter asks for
 * come straight from three mutable fields. The owner must set these, together with fragment,
 * before the adapter is bound.
 */
package com.garderio.maiduopi.ui.main.v2

import android.content.Context
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The constructor arguments go to the base adapter unchanged; fragment and animationInterpolator
 * are lateinit and must be set before the first bind or animation, or reading them throws
 * UninitializedPropertyAccessException.
 */
class FlashSaleAnimatedAdapter(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<Any?>, viewType: Int) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutId, data, viewType) {
    lateinit var fragment: HomeV2ContentTempFragment
    /**
     * Animation stays off with a zero duration until the owner sets these values.
     */
    internal var openAnimation = false
    internal var animationDuration = 0L
    internal lateinit var animationInterpolator: Interpolator

    override fun isOpenAnimation() = openAnimation

    override fun modifyAnimationDuration() = animationDuration

    override fun getAnimationInterpolator() = animationInterpolator


    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder2, positions: Int, model: Any?) {
        super.onBindViewHolder(holder, positions, model)
        // The model must be an Int; the cast throws ClassCastException for anything else.
        model as Int

        with(holder.itemView) {
            // Each bind sets a new listener that replaces the previous one, so a recycled view
            // never runs an earlier action.
            this.onClick { FlashSaleEntryClickAction(this@FlashSaleAnimatedAdapter)() }
        }

        with(holder.itemView) {
            fragment.apply {
                with(findViewById<RecyclerView>(ViewIds.rv_flash_sale_new_member_goods)) {
                    // When flashSaleGoods is null, the nested list keeps whatever layout manager
                    // and adapter it already had.
                    flashSaleGoods?.let {
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        // Each bind builds a fresh adapter over the goods list and a mutable copy
                        // of it, and the latest one is kept in flashSaleQuickAdapter.
                        adapter = FlashSaleGoodsAdapter(
                            R.layout.item_active_good,
                            it,
                            R.layout.item_active_good,
                            it.toMutableList(),
                            this@FlashSaleAnimatedAdapter
                        ).also {
                            flashSaleQuickAdapter = it
                        }
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
