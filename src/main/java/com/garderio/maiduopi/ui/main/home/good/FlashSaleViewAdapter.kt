/*
 * Binds the flash-sale banner on the goods-detail page. It picks one of two styles from
 * fragment.activeType and fills in the prices, sales count and images from
 * fragment.goodDetail.info. The animation flag, duration and interpolator are fixed at
 * construction, and the AnimatedLayoutAdapter base reads them through the overrides. Every bind
 * reads the fragment's state at that moment, so a rebind picks up later changes to goodDetail or
 * activeType.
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

// Only the second set of adapter arguments is handed to the base class.
class FlashSaleViewAdapter(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val animationInterpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    viewTypeItem: Int,
    data: ArrayList<Int>,
    itemCount: Int,
    mContext: Context,
    headerLayoutHelper: LayoutHelper,
    headerViewType: Int,
    headerData: ArrayList<Int>,
    headerItemCount: Int,
    private val fragment: GoodDetailFragment
): AnimatedLayoutAdapter<Int>(mContext, headerLayoutHelper, headerViewType, headerData, headerItemCount) {

    /**
     * Each of the three animation overrides returns its constructor value unchanged.
     */
    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Int) {
        // The base bind runs first, and the branch below then overwrites the banner's background,
        // texts and images.
        super.onBindViewHolder(holder, position, data)
        // The match is on the exact activeType strings. Any other value, including null, leaves
        // the views as the layout or an earlier bind of a recycled holder set them.
        when(fragment.activeType){
            "新人首单"->{
                holder.itemView.setBackgroundResource(R.drawable.bg_new_member_good_detail_tag)
                holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_price).apply {
                    text = DecimalUtil.formatDecimal((fragment.goodDetail?.info?.price ?: "0").toDouble())
                }
                holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_price_now).apply {
                    setTextColor(Color.parseColor("#B037CA"))
                    // The label prefix is followed by the formatted new_member_price. It uses the
                    // same fallback and parsing rules as the regular price above.
                    text = "新人价￥${DecimalUtil.formatDecimal((fragment.goodDetail?.info?.new_member_price ?: "0").toDouble())}"
                }
                holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_count).apply {
                    // Sales is inserted by a string template, so a null goodDetail, info or sales
                    // prints the text "null" inside the label.
                    text = "已售${fragment.goodDetail?.info?.sales}件"
                }
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_flash_sale_img).apply {
                    setImageResource(R.mipmap.ic_flash_sale_new_member_good_head_ic)
                }
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_flash_sale_tag).apply {
                    setImageResource(R.mipmap.ic_flash_sale_new_member_good_head_tag)
                }
            }
            "限时秒杀"->{
                // This branch mirrors the one above with its own drawable, text colour and images.
                // The current price comes from snapup_price instead of new_member_price.
                holder.itemView.setBackgroundResource(R.drawable.bg_flash_sale_good_detail_tag)
                holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_price).apply {
                    text = DecimalUtil.formatDecimal((fragment.goodDetail?.info?.price ?: "0").toDouble())
                }
                holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_price_now).apply {
                    setTextColor(Color.parseColor("#EF2121"))
                    text = "秒杀价￥${DecimalUtil.formatDecimal((fragment.goodDetail?.info?.snapup_price ?: "0").toDouble())}"
                }
                holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_flash_sale_count).apply {
                    text = "已售${fragment.goodDetail?.info?.sales}件"
                }
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_flash_sale_img).apply {
                    setImageResource(R.mipmap.ic_flash_sale_good_head_ic)
                }
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_flash_sale_tag).apply {
                    setImageResource(R.mipmap.ic_flash_sale_good_head_tag)
                }
            }
        }
    }

    /**
     * Nothing is prepared when a holder is created; all view setup happens in onBindViewHolder.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    /**
     * Only delegates to the base, as does the detach override below.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
