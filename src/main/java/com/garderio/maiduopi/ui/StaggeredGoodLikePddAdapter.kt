/*
 * Binds each GoodModel into a product card of an animated vlayout list, filling image, title,
 * tags, price and sales count, and opening a detail page on tap. The animation switch, duration
 * and interpolator given to the constructor are handed back unchanged through the base class
 * hooks.
 */
package com.garderio.maiduopi.ui

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newnet.model.GoodModel
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.garderio.maiduopi.newbase.util.DateUtil

class StaggeredGoodLikePddAdapter(
    private val openAnimation: Boolean,
    private val duration: Long,
    private val interpolator: Interpolator,
    context: Context,
    helper: LayoutHelper,
    resId: Int,
    dataList: ArrayList<GoodModel>,
    viewType: Int,
    val fragment: BaseFragment
) : AnimatedLayoutAdapter<GoodModel>(context, helper, resId, dataList, viewType) {
    /**
     * No setup happens when a holder is created; all view work is done while binding.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return duration
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: GoodModel) {
        super.onBindViewHolder(holder, position, item)

        // A null thumbnail becomes an empty URL, and the image corners use radius 24.
        holder.itemView. findViewById<ImageView>(ViewIds.iv_good_img)
            .setImgUrl(item.thumb ?: "", radius = 24)
        holder.itemView. findViewById<TextView>(ViewIds.tv_good_name).text = item.title ?: ""
        val tags = buildTags(
            fragment,
            item.labelname
        )


        // A null result hides the tag view, otherwise it is made visible again and filled, so a
        // recycled card does not keep the previous item's visibility.
        if (tags == null) {
            holder.itemView. findViewById<TextView>(ViewIds.tv_good_tags).visibility = View.GONE
        } else {
            holder.itemView. findViewById<TextView>(ViewIds.tv_good_tags).visibility = View.VISIBLE
            holder.itemView. findViewById<TextView>(ViewIds.tv_good_tags).text = tags
        }


        // groupsprice is turned into a string before formatPrice formats it.
        holder.itemView. findViewById<TextView>(ViewIds.tv_good_price).text =
            formatPrice(item.groupsprice.toString())

        // The sold count goes through DateUtil.formatCount with an empty second argument.
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_sale).text =
            "${DateUtil.formatCount(item.groupnum, "")}"


        // The fan row is hidden for every item.
        holder.itemView. findViewById<LinearLayout>(ViewIds.ll_good_fan).visibility = View.GONE

        

        // A new listener is set on each bind, so a recycled card opens the item it now shows, and
        // the adapter is passed along with that item.
        holder.itemView.onClick {
            openPddGoodDetail(
                item,
                this@StaggeredGoodLikePddAdapter
            )
        }
    }

}
