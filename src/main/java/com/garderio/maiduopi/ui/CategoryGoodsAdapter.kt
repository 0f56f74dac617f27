/*
 * Binds GoodModel items into category grid cells of a vlayout list, using entry-animation settings
 * supplied by the caller. The constructor passes the super* arguments to AnimatedLayoutAdapter and
 * keeps the animation flag, duration and interpolator, which the overrides return to the base
 * class. Each bind fills the image, title, price and group count from the model and hides the fan
 * row. It also sets a click that opens WebViewActivity on a URL keyed by the model's groupid.
 */
package com.garderio.maiduopi.ui

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.web.WebViewActivity

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class CategoryGoodsAdapter(private val openAnimation: Boolean, private val animationDuration: Long, private val animationInterpolator: Interpolator, context: Context, layoutHelper: LayoutHelper, viewType: Int, items: ArrayList<GoodModel>, spanCount: Int, superContext: Context, superLayoutHelper: LayoutHelper, superViewType: Int, superItems: ArrayList<Any?>, superSpanCount: Int, private val fragment: BaseFragment) : AnimatedLayoutAdapter<Any?>(superContext, superLayoutHelper, superViewType, superItems, superSpanCount) {
    override fun isOpenAnimation(): Boolean = openAnimation

    override fun getAnimationInterpolator(): Interpolator = animationInterpolator

    override fun modifyAnimationDuration() = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // Every element of the item list must be a GoodModel; a null or any other type makes this
        // cast throw.
        val model = item as GoodModel
        // The listener is replaced on every bind, so a recycled view always opens the page for the
        // model currently bound to it.
        holder.itemView.onClick {
            fragment.requireActivity()
                .startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${model.groupid}")
        }
        // A null thumb or title falls back to an empty string, and 3 dp is converted to pixels
        // with the hosting activity's density.
        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_category_img).setImgUrl(model.thumb ?: "", fragment.requireActivity().dip(3))
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_category_title).text = model.title ?: ""
        holder.setText(R.id.tv_good_category_price, formatPrice("${model.groupsprice}"))
        holder.setText(R.id.tv_good_category_pt_number, "${DateUtil.formatCount(model.groupnum, "")}")
        // The fan row is hidden on every bind, so no recycled cell can show it.
        holder.getView<View>(R.id.ll_good_category_fan).visibility = View.GONE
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
