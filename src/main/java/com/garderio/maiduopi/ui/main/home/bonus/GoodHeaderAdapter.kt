/*
 * Fills the price and title header of the bonus goods detail page from the host fragment's good
 * each time the item is bound, so a rebind after the good changes shows new values. Missing fields
 * fall back to fixed text: a price of "0.0", a placeholder title and a group price of 0.0. The tag
 * image, the old price text and its companion view are hidden, while the normal price container is
 * shown.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.util.DecimalUtil
import com.garderio.maiduopi.ui.setMoneyTv

class GoodHeaderAdapter(
        private val openAnimation: Boolean,
        private val animationDuration: Long,
        private val animationInterpolator: Interpolator,
        context: Context,
        helper: LayoutHelper,
        viewType: Int,
        items: ArrayList<Any?>,
        layoutId: Int,
        context1: Context,
        helper1: LayoutHelper,
        viewType1: Int,
        items1: ArrayList<Any?>,
        layoutId1: Int,
        private val fragment: BonusGoodDetailFragment
) : AnimatedLayoutAdapter<Any?>(context1, helper1, viewType1, items1, layoutId1) {

    override fun getAnimationInterpolator(): Interpolator = animationInterpolator

    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        // After this call the item is cast to Number, so items must be non-null Numbers or the
        // bind throws.
        super.onBindViewHolder(holder, position, item)
        (item as Number).toInt()

        //标签
        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag).apply {
            visibility = View.GONE
        }

        holder.itemView.findViewById<ConstraintLayout>(ViewIds.cl_good_detail_header_price_normal).also { normal_container ->
            normal_container.visibility = View.VISIBLE

        }


        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price).also { price ->
            val tv_good_detail_header_price = fragment.good?.singleprice ?: "0.0"
            // setMoneyTv receives the raw singleprice string, or "0.0" when the good or its price
            // is absent.
            price.setMoneyTv(tv_good_detail_header_price)

        }

        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price_old).apply {
            visibility = View.GONE

        }
        holder.itemView.findViewById<View>(ViewIds.v_good_detail_header_price_old).apply {
            visibility = View.GONE
        }
        // The old price text still receives singleprice, or "???.??" without a good, but stays
        // invisible because it was set to GONE just above.
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price_old).also { text ->
            val priceStr = fragment.good?.singleprice ?: "???.??"
            text.setMoneyTv(priceStr)
        }


        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_title).also { tv_title ->
            val title = fragment.good?.title ?: "这是一个商品标题 包含了商品的关键词和商品名称"
            tv_title.text = title
        }



        holder.itemView.findViewById<TextView>(ViewIds.tv_bonus_good_tag_price).apply {
            // tuan_price defaults to 0.0 before DecimalUtil.formatDecimal turns it into the tag
            // text.
            text = DecimalUtil.formatDecimal(fragment.good?.tuan_price ?: 0.0)
        }


        // The description line is the same fixed text for every good.
        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_desc).apply {
            text = "拼团福利购，买的多就是赚的多！"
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
