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
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.sdk27.coroutines.onClick

// Section adapter that shows the supporter list of a one-buy detail page.
class SupportAdapter(
    val animationOpen: Boolean,
    val duration: Long,
    val interpolator: Interpolator,
    context: Context,
    helper: LayoutHelper,
    layoutId: Int,
    data: ArrayList<Int>,
    itemViewId: Int,
    val fragment: OneBuyDetailFragment,
    val ref: Ref.ObjectRef<*>
) : AnimatedLayoutAdapter<Int>(
    context,
    helper,
    layoutId,
    data,
    itemViewId
) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return animationOpen
    }

    override fun modifyAnimationDuration(): Long {
        return duration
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
        tv_one_buy_detail_support_next_label.onClick(handler = SupportNextClick(null, this))
        val rv_one_buy_detail_support: UltraRecyclerView = holder.itemView.findViewById(ViewIds.rv_one_buy_detail_support)
        rv_one_buy_detail_support.let {
            // The cast is unchecked, so a different element type in ref only fails later, where
            // the array is used.
            @Suppress("UNCHECKED_CAST")
            val items = ref as Ref.ObjectRef<Array<OneBuyModel.SupportUserModel>>
            // The element is read at bind time, so a rebind shows whatever array ref holds at that
            // moment.
            val ary = items.element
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
