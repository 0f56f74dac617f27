package com.garderio.maiduopi.ui.main.home.bonusfree

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.ui.setMoneyTv

/**
 * Fills the header from the fragment's bonus good on every bind. Binding again after the good
 * arrives replaces the placeholder values.
 */
class BonusHeaderLayoutAdapter(
    private val animationEnabled: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    helper: LayoutHelper?,
    type: Int,
    items: ArrayList<out Any?>?,
    count: Int,
    adapterContext: Context,
    layoutHelper: LayoutHelper?,
    viewType: Int,
    dataList: ArrayList<out Any?>?,
    itemCount: Int,
    private val fragment: BonusFreeGoodDetailFragment
) :
    AnimatedLayoutAdapter<Any?>(adapterContext, layoutHelper, viewType, dataList, itemCount) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return animationEnabled
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }


    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, payload: Any?) {
        super.onBindViewHolder(holder, position, payload)
        val tag = holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag)
        // The header tag is hidden and the normal price block is forced visible, whatever state
        // the layout was in.
        tag.isGone = true
        holder.itemView.findViewById<ConstraintLayout>(ViewIds.cl_good_detail_header_price_normal).isGone = false
        val priceTv = holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price)
        // Without a good, "0.0" is shown as the price.
        val price: String = fragment.bonusGood?.singleprice ?: "0.0"
        priceTv.setMoneyTv(price)
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price_old).isGone = true
        holder.itemView.findViewById<View>(ViewIds.v_good_detail_header_price_old).isGone = true

        // The old-price text and its view stay hidden. This text is still set, from the same
        // singleprice field as the main price.
        val priceOldTv = holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price_old)
        val priceOld = fragment.bonusGood?.singleprice ?: "???.??"
        priceOldTv.setMoneyTv(priceOld)

        val title = fragment.bonusGood?.title ?: "这是一个商品标题 包含了商品的关键词和商品名称"
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_title).text = title

        // The label already carries the currency sign, so the next field holds only the formatted
        // number.
        holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_good_tag_title).text = "活动价 ￥"
        // A missing recharge_type_price is formatted as 0.0.
        holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_good_tag_price).text =
            DecimalUtil.formatDecimal(fragment.bonusGood?.recharge_type_price ?: 0.0)

        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_desc).text = "免费福利购，买的多就是赚的多！"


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
