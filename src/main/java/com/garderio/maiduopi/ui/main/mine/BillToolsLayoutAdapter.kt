package com.garderio.maiduopi.ui.main.mine

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.FadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Adapter for the bill block of MineFragment. Its animation settings come from the constructor,
 * and each bind builds a nested list of bill tools.
 */
class BillToolsLayoutAdapter(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    layoutResId: Int,
    data: ArrayList<Int>?,
    offsetTotal: Int,
    private val fragment: MineFragment
) : AnimatedLayoutAdapter<Int>(
    context,
    layoutHelper,
    layoutResId,
    data,
    offsetTotal
) {

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun getAnimationInterpolator(): Interpolator {
        return this.interpolator
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, itemType: Int) {
        // The base bind runs first so its animation handling applies before this section's views
        // are wired.
        super<AnimatedLayoutAdapter>.onBindViewHolder(holder, position, itemType)
        fragment.cardBarView = holder.itemView
        //查看全部账单
        holder.itemView.findViewById<TextView>(com.garderio.maiduopi.ViewIds.tv_personal_bill_all).onClick {
            fragment.billAllClick()
        }
        //账单工具列表
        val billAdapter: AnimatedLayoutAdapter<*>? =
            fragment.activity?.let {
                // The nested RecyclerView gets its own pool, so its recycled views are not shared
                // with the outer list.
                it.bindVLayout(
                        holder.itemView.findViewById<RecyclerView>(com.garderio.maiduopi.ViewIds.rv_personal_bill),
                        RecyclerView.RecycledViewPool().apply {
                            // View type 0 keeps at most 10 recycled views.
                            this.setMaxRecycledViews(0, 10)
                        })?.let { delegateAdapter ->
                        fragment.activity?.let {
                            BillToolsAdapter(
                                false,
                                300,
                                AccelerateInterpolator(),
                                it,
                                GridLayoutHelper(5),
                                R.layout.item_personal_tool_bill_item,
                                fragment.billTypes
                            ).apply { mAlwaysOpenAnimation = true; mLoadAnimation = FadeAnimator() }
                        }?.also {
                            delegateAdapter.addAdapter(it)
                        }
                    }
            }
        // Runs on every bind, replacing the fragment's bill adapter, possibly with null.
        fragment.billAdapter = billAdapter
        //卡片栏
        holder.itemView.findViewById<ConstraintLayout>(com.garderio.maiduopi.ViewIds.cl_personal_card_bar).onClick {
            fragment.billCardBarClick()
        }
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
