/*
 * Binds the bill-tools row of the PDD mine page. On each bind it attaches the view-all click to
 * the fragment and gives the row's inner RecyclerView a five-column grid and its own recycled-view
 * pool. It then fills that list with a BillToolsAdapter over the fragment's billTypes. The new
 * inner adapter, or null when there is no activity, is written to fragment.billTypeAdapter, so the
 * fragment holds the adapter from the latest bind.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 拼多多“我的”页账单工具栏的布局适配器，内部嵌套账单条目列表
 */
class PddBillToolsAdapter(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val animationInterpolator: Interpolator,
    hostContext: Context,
    hostLayoutHelper: LayoutHelper,
    hostLayoutId: Int,
    hostList: ArrayList<*>,
    hostItemType: Int,
    context: Context,
    layoutHelper: LayoutHelper,
    layoutId: Int,
    list: ArrayList<Any?>,
    itemType: Int,
    private val fragment: PDDMineFragment
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutId, list, itemType) {

    override fun onBindViewHolder(
        holder: BaseViewHolder2,
        position: Int,
        viewType: Any?
    ) {
        super.onBindViewHolder(holder, position, viewType)

        (viewType as Number).toInt()

        // The listener is set again on every bind, so a recycled row still calls the current
        // fragment.
        holder.itemView
            .findViewById<TextView>(ViewIds.tv_personal_bill_all)
            .onClick { fragment.onBillToolsClick() }

        // Stays null when the fragment has no activity, and the fragment's reference is then
        // cleared below.
        var billItemAdapter: AnimatedLayoutAdapter<*>? = null
        fragment.activity?.let { activity ->
            val rvPersonalBill = holder.itemView.findViewById<RecyclerView>(ViewIds.rv_personal_bill)

            // A new pool is made on each bind, capped at 10 recycled views for view type 0; the
            // inner adapter is also built with item type 0.
            val recycledViewPool = RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(0, 10)
            }
            // The five order counters in one row: a five-column grid wraps its content (vlayout measured
            // 0 high inside the outer list).
            rvPersonalBill.layoutManager = GridLayoutManager(activity, 5)
            rvPersonalBill.setRecycledViewPool(recycledViewPool)

            // fragment.activity is read and checked again here, so no adapter is created if it is
            // null; billItemAdapter then stays null.
            rvPersonalBill.let { adapterHost ->
                val itemContext = fragment.activity
                val layoutHelper = GridLayoutHelper(5)
                val list = fragment.billTypes
                val loadAnimation = FadeAnimator()
                val interpolator = AccelerateInterpolator()
                if (itemContext != null) {
                    val adapter = BillToolsAdapter(
                        false, 300L, interpolator,
                        itemContext, layoutHelper, R.layout.pdd_item_personal_tool_bill_item, list, 0
                    )
                    billItemAdapter = adapter
                    // Both animation fields are set after construction but before the adapter is
                    // attached to the RecyclerView.
                    adapter.mAlwaysOpenAnimation = true
                    adapter.mLoadAnimation = loadAnimation
                    adapterHost.adapter = adapter
                }
            }
        }
        // This runs after the activity block and overwrites any adapter left from an earlier bind.
        fragment.billTypeAdapter = billItemAdapter
    }

    /**
     * The three overrides return the constructor's animation values unchanged for the base class.
     */
    override fun getAnimationInterpolator(): Interpolator = animationInterpolator

    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long = animationDuration

    /**
     * The attach and detach hooks only delegate to the base class, and onHolderCreated does
     * nothing.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {}
}
