/*
 * Wraps an image carousel in a FrameLayout, fills the frame with it and adds a circle indicator,
 * and shows each ad's thumb image. start and stop pass straight to the carousel.
 */
package com.garderio.maiduopi.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.HomeModel
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * 首页顶部的广告轮播
 */
class HomeBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val banner: Banner<Any, BannerImageAdapter<Any>> = Banner(context)

    init {
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        banner.setIndicator(CircleIndicator(context))
    }

    // 换成新的广告列表，点击位置与列表下标一致
    fun upData(advs: MutableList<HomeModel.AdvModel>) {
        // The list is copied, so later changes to advs reach the banner only through another
        // upData call; each call installs a new adapter.
        banner.setAdapter(object : BannerImageAdapter<Any>(advs.toMutableList<Any>()) {
            override fun onBindView(holder: BannerImageHolder, data: Any, position: Int, size: Int) {
                // Items are held as Any, so each one is cast back to AdvModel; a missing thumb
                // passes an empty address.
                holder.imageView.setImgUrl((data as HomeModel.AdvModel).thumb ?: "")
            }
        })
    }

    fun start() {
        banner.start()
    }

    fun stop() {
        banner.stop()
    }
}
