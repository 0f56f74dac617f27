/*
 * Fills grid items with a good's picture, title, price and sales count, and opens the good's page
 * in WebViewActivity on tap. Unlike its constructor arguments, the fragment and interpolator are
 * lateinit properties, so the caller must assign them before the first bind or animation query.
 * The animation defaults to off with a duration of 0 until the caller changes these properties.
 */
package com.garderio.maiduopi.ui

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ImageView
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
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class GoodGridLayoutAdapter(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<Any?>, viewTypeItem: Int) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutId, data, viewTypeItem) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and both
     * binding and click handling read it.
     */
    lateinit var fragment: BaseFragment
    /**
     * getAnimationInterpolator returns this directly, so it must be set before the base class asks
     * for it.
     */
    lateinit var interpolator: Interpolator

    var openAnimation: Boolean = false
    var animationDuration: Long = 0

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Any?) {
        super.onBindViewHolder(holder, position, model)
        model as GoodModel

        // The corner radius is 3dp, and a null thumb is passed as an empty string.
        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_img).setImgUrl(model.thumb
            ?: "", fragment.requireActivity().dip(3))
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_name).text = model.title ?: ""
        // A null groupsprice leaves only the currency sign, so "￥" is shown alone.
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_price).text = "￥" + (model.groupsprice ?: "")
        holder.itemView.findViewById<TextView>(ViewIds.tv_good_sale).text = DateUtil.formatCount(model.groupnum, "") + ""
        // The captured groupid is placed in the page URL's id parameter.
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
