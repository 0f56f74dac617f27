/*
 * Binds the price strip of the VIP goods-detail list from the host fragment's vipGoodDetail: the
 * regular price, a member price, the sold count and two fixed images on a tag background. Prices
 * arrive as strings, are converted to Double and passed to DecimalUtil.formatDecimal. While the
 * detail is still null, every figure falls back to zero. The three overrides pass the
 * constructor's animation settings to AnimatedLayoutAdapter.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.graphics.Color
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.util.DecimalUtil
import android.view.animation.AccelerateInterpolator

class FlashSaleLayoutAdapter(
    views: ArrayList<Any?>,
    layoutRes: Int,
    holderType: Int,
    viewContext: Context,
    private val fragment: GoodDetailVipFragment,
    delegateLayoutHelper: LayoutHelper,
    private val openAnimation: Boolean = true,
    private val animationDuration: Long = 240L,
    private val interpolator: Interpolator = AccelerateInterpolator()
) : AnimatedLayoutAdapter<Any?>(viewContext, delegateLayoutHelper, layoutRes, views, holderType) {
    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int,  o: Any?) {
        super.onBindViewHolder(holder, position, o)
        // Only an Int item passes this cast; the binding reads nothing from it.
        o as Int


        holder.itemView.setBackgroundResource(R.drawable.bg_vip_good_detail_tag)
        // A missing detail or price yields "0", so 0.0 is formatted; a price string that is not a
        // number throws NumberFormatException during binding.
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_price).text =DecimalUtil.formatDecimal((fragment.vipGoodDetail?.price ?: "0").toDouble())
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_price_now).setTextColor(Color.parseColor("#171717"))

        // For a one_level_price of "99.9" the label reads 会员价￥ followed by DecimalUtil's rendering
        // of 99.9.
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_price_now).text="会员价￥${DecimalUtil.formatDecimal((fragment.vipGoodDetail?.one_level_price ?: "0").toDouble())}"
        // Without a detail or a sales value, the label reads 已售0件.
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_count).text="已售${fragment.vipGoodDetail?.sales ?: 0}件"
        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_flash_sale_img).setImageResource(R.mipmap.ic_new_vip_good_head_ic)
        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_flash_sale_tag).setImageResource(R.mipmap.ic_new_vip_good_head_tag)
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
