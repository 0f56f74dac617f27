/*
 * Single-type section adapter for the vlayout list. It reuses the animated base adapter but keeps
 * its load animation off, and it makes the ad image open a fixed shop web page in WebViewActivity.
 * Every bind sets a new click listener on the image, and the listener starts the page from the
 * owning fragment's activity.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ImageView

import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.ui.web.WebViewActivity

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The constructor arguments go to the base adapter unchanged; fragment and ai must be set before
 * any bind or animation.
 */
class PDDHomeCategoryAdAdapter(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<Int>, viewType: Int) : AnimatedLayoutAdapter<Int>(context, layoutHelper, layoutId, data, viewType) {

    lateinit var fragment: PDDHomeCategoryFragment
    lateinit var ai: Interpolator
    /**
     * Both fields are private and set nowhere else in this class, so isOpenAnimation stays false
     * and modifyAnimationDuration returns 0.
     */
    private var openAnimation = false
    private var duration = 0L

    override fun getAnimationInterpolator(): Interpolator = ai

    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long = duration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Int) {
        super.onBindViewHolder(holder, position, item)

        holder.itemView.findViewById<ImageView>(R.id.iv_category_ad_img).onClick {
            // requireActivity throws if the fragment is detached when the tap arrives. The page
            // address goes to WebViewActivity under the url extra.
            fragment.requireActivity().startActivity<WebViewActivity>(
                    "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists")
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
