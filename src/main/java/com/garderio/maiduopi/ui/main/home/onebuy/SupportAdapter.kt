package com.garderio.maiduopi.ui.main.home.onebuy

import android.content.Context
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView
import org.jetbrains.anko.sdk27.coroutines.onClick

// Section adapter that shows the supporter list of a one-buy detail page.
class SupportAdapter(
    val fragment: OneBuyDetailFragment,
    context: Context,
    layoutHelper: c_2,
    layoutResId: Int,
    dataList: ArrayList<Int>,
    viewType: Int,
    val animationIsEnable: Boolean,
    val requestDuration: Long,
    val animatorInterpolator: Interpolator,
    val supportUsers: Array<OneBuyModel.SupportUserModel>
) : AnimatedLayoutAdapter<Int>(
    context,
    layoutHelper,
    layoutResId,
    dataList,
    viewType
) {

    override fun getAnimationInterpolator(): Interpolator {
        return animatorInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return animationIsEnable
    }

    override fun modifyAnimationDuration(): Long {
        return requestDuration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
    }

    /**
     * Every bind attaches a new click handler, layout manager and adapter, so nothing from an
     * earlier bind of this holder is reused.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Int) {
        super.onBindViewHolder(holder, position, model)
        val tv_one_buy_detail_support_next_label: TextView = holder.itemView.findViewById(ViewIds.tv_one_buy_detail_support_next_label)
        tv_one_buy_detail_support_next_label.onClick { fragment.showMoreSupportClick() }
        val rv_one_buy_detail_support: UltraRecyclerView = holder.itemView.findViewById(ViewIds.rv_one_buy_detail_support)
        rv_one_buy_detail_support.let {
            val ary = supportUsers
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            // data is a separate list copied from ary, so changes to it do not write back into the
            // array.
            it.adapter = SupportUserAdapter(
                itemViewId = R.layout.item_one_buy_detail_support_item,
                items = ary,
                layoutId = R.layout.item_one_buy_detail_support_item,
                data = ary.toMutableList(),
                adapter = this
            )
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
