package com.garderio.maiduopi.ui.main.home.good

import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.toArrayList
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import android.content.Context

class BindBannerViewAdapter(private val openAnimation: Boolean,
                            private val animationDuration: Long,
                            private val animationInterpolator: Interpolator,
                            ownerContext: Context,
                            ownerLayoutHelper: LayoutHelper,
                            ownerCount: Int,
                            ownerItems: ArrayList<Any>,
                            ownerOffset: Int,
                            context: Context,
                            layoutHelper: LayoutHelper,
                            itemCount: Int,
                            items: ArrayList<Any>,
                            viewType: Int,
                            private val fragment: GoodDetailFragment) : AnimatedLayoutAdapter<Any?>(context,
        layoutHelper, itemCount,
        items, viewType) {
    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        item as Int
        // Stored on the fragment so the fragment can reach the banner that was last bound.
        fragment.banner = holder.getView<Banner>(R.id.b_one_buy_detail_banner)
        // A null detail, info or thumb_url falls back to one placeholder image; an empty array is
        // passed through unchanged.
        val imageAdapter = GoodDetailFragment.ImageAdapter((fragment.goodDetail?.info?.thumb_url ?: arrayOf("http://images.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg")).toArrayList())
        fragment.banner?.setAdapter(imageAdapter)
        fragment.banner?.setIndicator(CircleIndicator(fragment.context))
        fragment.banner?.addPageTransformer(AlphaPageTransformer())
        // Auto-loop shows each page for 6000 ms, and each page change animates over 240 ms.
        fragment.banner?.setLoopTime(6000L)
        fragment.banner?.setScrollTime(240);
        // Every bind sets these options again on the stored banner, so a rebind starts from the
        // current thumbnails.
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
