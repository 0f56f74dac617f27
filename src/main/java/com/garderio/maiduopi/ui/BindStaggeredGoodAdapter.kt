/*
 * Fills each item of a vlayout-based animated list with one good: the bound model is cast to
 * GoodModel, and its picture, title, tags, price and sales count are written into the item's
 * views. Tapping the item opens the good's page in WebViewActivity. The animation settings are
 * fixed when the adapter is built and returned through the three overrides that the base class
 * asks for. The fragment supplies the activity used for dip conversion and for navigation, so
 * binding must only happen while that fragment is attached.
 */
package com.garderio.maiduopi.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class BindStaggeredGoodAdapter(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context,
    mLayoutHelper: LayoutHelper,
    layoutCount: Int,
    dataList: ArrayList<Any?>,
    pageSize: Int,
    val fragment: BaseFragment
) : AnimatedLayoutAdapter<Any?>(context, mLayoutHelper, layoutCount, dataList, pageSize) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Any?) {
        super.onBindViewHolder(holder, position, model)
        // The cast throws if the list holds anything other than a GoodModel, null included; after
        // it, model is smart-cast for the rest of the method.
        model as GoodModel
        // A null thumb becomes an empty string, and the image gets rounded top corners with a
        // radius of 8dp, converted with the activity's density.
        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_img).setImgUrl(
            model.thumb ?: "",
            fragment.requireActivity().dip(8),
            RoundedCornersTransformation.CornerType.TOP,
            24)
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_name).text = model.title ?: ""
        val tags = buildTags(fragment, model.labelname)
        // Both branches set visibility because holders are recycled: a view hidden for one item
        // would otherwise stay hidden for the next.
        if (tags == null) {
            holder.itemView.findViewById<TextView>(ViewIds.tv_good_tags).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(ViewIds.tv_good_tags).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(ViewIds.tv_good_tags).text = tags
        }
        // The concatenation turns groupsprice into text before formatPrice gets it.
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_price).text = formatPrice("" + model.groupsprice)
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_sale).text = DateUtil.formatCount(model.groupnum, "") + ""
        val llGoodFan = holder.itemView.findViewById<LinearLayout>(ViewIds.ll_good_fan)
        // This adapter always hides the fan row, whatever the model holds.
        llGoodFan.visibility = View.GONE
        // The listener captures this model's groupid, and each rebind replaces it, so a recycled
        // view opens its current good.
        holder.itemView.onClick {
            fragment.requireActivity()
                .startActivity<WebViewActivity>("url" to ("https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${model.groupid}"))
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {
        // Nothing to prepare on newly created holders.
    }

}
