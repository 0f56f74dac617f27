package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.ui.setMoneyTv
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick



/**
 * Reads price, title and activity type from the fragment at bind time, so the header only reflects
 * new data after it is re-bound.
 */
class GoodDetailHeaderAdapter(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    layoutHelper: LayoutHelper?,
    count: Int,
    items: ArrayList<Any>?,
    position: Int,
    val fragment: GoodDetailFragment
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, count, items, position) {
    override fun getAnimationInterpolator(): Interpolator = interpolator

    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        (item as Number).toInt()
        val headerPrice = holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price)
        // Placeholder price shown until the fragment's goodDetail is loaded.
        val headerPriceData: String? = fragment.goodDetail?.info?.groupsprice ?: "???.??"
        headerPrice.setMoneyTv(headerPriceData)

        val headerPriceOld =
            holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price_old)
        val headerPriceData2: String? = fragment.goodDetail?.info?.singleprice ?: "???.??"
        headerPriceOld.setMoneyTv(headerPriceData2)

        val headerPriceVip =
            holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price_vip)
        val headerPriceData3: String? = fragment.goodDetail?.info?.singleprice ?: "???.??"
        headerPriceVip.setMoneyTv(headerPriceData3)

        var tvGoodDetailHeaderTitleData =
            fragment.goodDetail?.info?.title ?: "这是一个商品标题 包含了商品的关键词和商品名称"

        // Any value other than the no-activity one shows the tag; every type except flash sale
        // falls through to the new-member styling.
        if (fragment.activeType != "无特殊活动") {
            // indent the title so the activity tag fits in front of it
            tvGoodDetailHeaderTitleData = "　　　　$tvGoodDetailHeaderTitleData"

            holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag)
                .visibility = View.VISIBLE
            if (fragment.activeType == "限时秒杀") {
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag)
                    .imageResource = R.mipmap.ic_flash_sale_good_head_tag
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag)
                    .backgroundResource = R.drawable.bg_tag_flash_sale
                // Each bind replaces the tag's click listener.
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag).onClick {
                    with(HeaderFlashSaleAction(this@GoodDetailHeaderAdapter)) { invoke(it) }
                }
            } else {
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag)
                    .imageResource = R.mipmap.ic_flash_sale_new_member_good_head_tag
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag)
                    .backgroundResource = R.drawable.bg_tag_new_member
                holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag).onClick {
                    with(HeaderNewMemberAction(this@GoodDetailHeaderAdapter)) { invoke(it) }
                }
            }
        } else {
            holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag).visibility =
                View.GONE
        }

        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_title).text =
            tvGoodDetailHeaderTitleData
        // For any other activeType, including the no-activity case, the description is left
        // untouched and keeps the layout's text or an earlier bind's text.
        when (fragment.activeType) {
            "无特殊活动" -> {
                // no description without an activity
            }
            "限时秒杀" -> {
                holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_desc).text =
                    "限时特惠，一元秒杀，抢到即赚到~"
            }
            "新人首单" -> {
                holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_desc).text =
                    "新人专属，首单一元特价~"
            }
        }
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
