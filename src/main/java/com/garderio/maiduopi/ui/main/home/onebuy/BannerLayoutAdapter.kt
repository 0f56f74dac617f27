package com.garderio.maiduopi.ui.main.home.onebuy

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.toArrayList
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer

/**
 * The base adapter is built only from the super-prefixed arguments. The three animation overrides
 * return isOpen, duration and interpolator unchanged.
 */
class BannerLayoutAdapter(private val fragment: OneBuyDetailFragment,
                          context: Context, layoutHelper: LayoutHelper, layoutResId: Int, dataList: ArrayList<Any?>, viewType: Int,
                          val animationIsEnable: Boolean, val requestDuration: Long, val animatorInterpolator: Interpolator) :
        AnimatedLayoutAdapter<Any?>(context, layoutHelper, layoutResId, dataList, viewType) {

    override fun isOpenAnimation() = animationIsEnable
    override fun modifyAnimationDuration() = requestDuration
    override fun getAnimationInterpolator() = animatorInterpolator

    override fun onHolderCreated(holder: BaseViewHolder2) {}

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, obj: Any?) {
        super.onBindViewHolder(holder, position, obj)
        // obj must be a non-null Int, or this cast throws.
        val offset = obj as Int
        // 班纳
        fragment.banner = holder.getView<Banner<OneBuyModel.OneBuyGoodModel, *>>(R.id.b_one_buy_detail_banner)
        // A missing model or missing thumb_url gives an empty list, so the banner still gets an
        // adapter.
        val thumbUrl: Array<String> = fragment.goodModel?.thumb_url ?: arrayOf()

        val list = thumbUrl.toArrayList()
        val adapter: OneBuyDetailFragment.ImageAdapter = OneBuyDetailFragment.ImageAdapter(list)
        fragment.banner?.adapter = adapter
        fragment.banner?.setIndicator(CircleIndicator(fragment.context))
        fragment.banner?.addPageTransformer(AlphaPageTransformer())
        // Pages auto-advance every 6000 ms, and each page change animates over 240 ms.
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
