package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.toArrayList
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import android.view.animation.AccelerateInterpolator

class BannerLayoutAdapter(
    views: ArrayList<Any?>,
    layoutRes: Int,
    holderType: Int,
    viewContext: Context,
    private val fragment: GoodDetailVipFragment,
    delegateLayoutHelper: LayoutHelper,
    private val openAnimation: Boolean = true,
    private val animationDuration: Long = 240L,
    private val interpolator: Interpolator = AccelerateInterpolator()
) : AnimatedLayoutAdapter<Any?>(viewContext, delegateLayoutHelper, layoutRes, views, holderType) {
    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, o: Any?) {
        super.onBindViewHolder(holder, position, o)
        o as Int
        // The banner is kept on the fragment, so each bind replaces the fragment's reference with
        // this holder's view.
        fragment.banner = holder.getView(R.id.b_one_buy_detail_banner) as Banner
        // One fallback image is shown when the detail is not loaded yet or has no thumb_url.
        val images = fragment.vipGoodDetail?.thumb_url
            ?: arrayOf("http://img.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg")


        val imageAdapter =
            GoodDetailVipFragment.ImageAdapter(images.toArrayList())


        // The calls are null-safe because they read the fragment property rather than a local,
        // even though it was just assigned.
        fragment.banner?.setAdapter(imageAdapter)
        fragment.banner?.setIndicator(CircleIndicator(fragment.context))
        fragment.banner?.addPageTransformer(AlphaPageTransformer())
        // Auto-loop pauses 6000 ms on each page, and the page change animates over 240 ms.
        fragment.banner?.setLoopTime(6000)
        fragment.banner?.setScrollTime(240)
        fragment.banner?.isAutoLoop(true)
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
