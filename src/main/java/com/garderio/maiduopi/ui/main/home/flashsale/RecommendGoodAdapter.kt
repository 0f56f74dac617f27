/*
 * Binds one recommended group-buy good per row. Each item is cast to GoodModel, and its image,
 * title, group price, single price, group count, tags and rebate amount are written into the row's
 * views. A click opens WebViewActivity from the fragment's activity, passing a shop page address
 * under the "url" key with the model's groupid as the goods id. The fragment provides the activity
 * for dp conversion and navigation, plus the buildTags helper. requireActivity throws when it is
 * detached, so the fragment must be attached whenever rows bind or are clicked.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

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
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.buildTags
import com.garderio.maiduopi.ui.formatPrice
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class RecommendGoodAdapter(

        private val openAnimation: Boolean,

        private val animationDuration: Long,

        private val animationInterpolator: Interpolator,

        // The first group repeats the base adapter's arguments and is not used.
        mContext: Context,
        mHelper: LayoutHelper,
        mItemCount: Int,
        mDataList: ArrayList<Any>,
        mItemType: Int,

        context: Context,
        layoutHelper: LayoutHelper,
        itemCount: Int,
        dataList: ArrayList<Any?>,
        itemType: Int,

        private val mFragment: FlashSaleFragment
) : AnimatedLayoutAdapter<Any?>(context,
        layoutHelper,
        itemCount,
        dataList,
        itemType) {
    override fun getAnimationInterpolator(): Interpolator = animationInterpolator
    override fun isOpenAnimation(): Boolean =  openAnimation
    override fun modifyAnimationDuration() = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // The cast is to a non-null type, so any element that is null or not a GoodModel throws
        // ClassCastException here.
        val model = item as GoodModel

        holder.itemView.onClick {
            // The address is built when the click happens, from the model captured at bind time
            // for this position.
            val url = "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${model.groupid}"
            val pairs = arrayOf("url" to url)
            mFragment.requireActivity().startActivity<WebViewActivity>(*pairs)
        }

        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_recommend_linear_img).apply {
            // A null thumb is passed as an empty string. The second argument is 3 dp converted to
            // pixels for the current activity.
            setImgUrl(model.thumb ?: "", mFragment.requireActivity().dip(3))
        }
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_recommend_linear_title).apply {
            text = model.title ?: ""
        }

        // Only the group price goes through formatPrice. The single price and the group count are
        // shown as plain string conversions.
        holder.setText(R.id.tv_good_recommend_linear_price, formatPrice("${model.groupsprice}"))
        holder.setText(R.id.tv_good_recommend_linear_ls_price, "${model.singleprice}")
        holder.setText(R.id.tv_good_recommend_linear_pt_number, "${DateUtil.formatCount(model.groupnum, "")}")

        // The tag view is shown with the built text when buildTags returns non-null, and set to
        // GONE otherwise. Both branches set visibility because a recycled row may still carry the
        // previous item's state.
        mFragment.buildTags(model.labelname)?.let {
            holder.itemView.findViewById<TextView>(ViewIds.tv_good_recommend_linear_tags).apply {
                visibility = View.VISIBLE
                text = it
            }
        } ?: run {
            holder.itemView.findViewById<TextView>(ViewIds.tv_good_recommend_linear_tags).apply {
                visibility = View.GONE
            }
        }

        //设置可返
        if (model.deduct_price != null && model.deduct_price != "" && model.deduct_price != "0.00") {
            // The rebate block shows only for an amount that is non-null, non-empty and not
            // exactly "0.00". The test compares text, so "" and "0.00" hide it, while "0" or "0.0"
            // would still show it.
            holder.getView<View>(R.id.ll_good_recommend_linear_fan).apply {
                visibility = View.VISIBLE
                holder.setText(R.id.tv_good_recommend_linear_fan, "${model.deduct_price}" + " ")
            }
        } else {
            holder.getView<View>(R.id.ll_good_recommend_linear_fan).visibility = View.GONE
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }
}
