package com.garderio.maiduopi.ui.main.mine.vip

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.toArrayList
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyDetailFragment
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer

/**
 * Section adapter that sets up the fragment's banner each time its item is bound; the banner shows
 * one image.
 */
class VipGoodDetailBannerAdapter(

        private val openAnimation: Boolean,
        private val animationDuration: Long,
        private val animationInterpolator: Interpolator,

        hostContext: Context,
        hostLayoutHelper: LayoutHelper,
        hostIndex: Int,
        hostItems: java.util.ArrayList<*>?,
        hostCount: Int,

        context: Context,
        layoutHelper: LayoutHelper,
        layoutId: Int,
        items: java.util.ArrayList<Int>?,
        count: Int,

        private val fragment: VipGoodDetailFragment

) : AnimatedLayoutAdapter<Int>(context, layoutHelper, layoutId, items, count) {

    override fun getAnimationInterpolator(): Interpolator = animationInterpolator

    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long = animationDuration

    override fun onHolderCreated(holder: BaseViewHolder2) {
        // no nothing
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, integer: Int) {
        super.onBindViewHolder(holder, position, integer)

        val banner = holder.getView<Banner<String, OneBuyDetailFragment.ImageAdapter>>(R.id.b_one_buy_detail_banner)

        // The bound banner is stored on the fragment first, and every call below reads it back
        // through getBanner, so each is skipped when that returns null.
        fragment.banner = banner

        // One-item image list holding the good model's thumb, with an empty-string fallback when
        // the model or its thumb is null.
        fragment.banner?.setAdapter(OneBuyDetailFragment.ImageAdapter(arrayOf(fragment.goodModel?.thumb ?: "").toArrayList()))
        fragment.banner?.setIndicator(CircleIndicator(fragment.context))
        fragment.banner?.addPageTransformer(AlphaPageTransformer())
        // 6000 ms between automatic page turns, 240 ms for each scroll animation.
        fragment.banner?.setLoopTime(6000)
        fragment.banner?.setScrollTime(240)
        fragment.banner?.isAutoLoop(true)

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
