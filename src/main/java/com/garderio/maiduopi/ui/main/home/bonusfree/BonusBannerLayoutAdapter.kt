package com.garderio.maiduopi.ui.main.home.bonusfree

import android.content.Context
import android.view.animation.Interpolator
import androidx.core.view.isGone
import com.alibaba.android.vlayout.LayoutHelper
import com.gongwen.marqueen.MarqueeView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.toArrayList
import com.garderio.maiduopi.ui.main.home.good.GoodDetailVipFragment
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer

/**
 * Binds the image banner section from the fragment's bonus good. The three overrides below only
 * hand back the animation settings given to the constructor.
 */
class BonusBannerLayoutAdapter(
    private val animationEnabled: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context?,
    helper: LayoutHelper?,
    type: Int,
    items: ArrayList<out Any?>?,
    count: Int,
    adapterContext: Context,
    layoutHelper: LayoutHelper?,
    viewType: Int,
    dataList: ArrayList<out Any?>?,
    itemCount: Int,
    private val fragment: BonusFreeGoodDetailFragment
) :
        AnimatedLayoutAdapter<Any?>(adapterContext, layoutHelper, viewType, dataList, itemCount) {

    override fun getAnimationInterpolator(): Interpolator {
        return interpolator
    }

    override fun isOpenAnimation(): Boolean {
        return animationEnabled
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }


    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, payload: Any?) {
        super.onBindViewHolder(holder, position, payload)
        val banner = holder.getView<Banner<String, *>>(R.id.b_one_buy_detail_banner)
        // The banner is stored on the fragment first, and every call below reads it back from
        // there. If banner is null, each setup step is quietly skipped.
        fragment.banner = banner

        // With no good or no thumb_url, a single placeholder image is used, so the banner adapter
        // always gets at least one item.
        val list: Array<String> = fragment.bonusGood?.thumb_url ?:
        arrayOf("http://images.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg")

        val adapter: GoodDetailVipFragment.ImageAdapter = GoodDetailVipFragment.ImageAdapter(list.toArrayList())

        fragment.banner?.setAdapter(adapter)
        fragment.banner?.setIndicator(CircleIndicator(fragment.context))
        fragment.banner?.addPageTransformer(AlphaPageTransformer())
        // With the banner's millisecond timing, pages auto-advance every 6 s and each transition
        // takes 240 ms.
        fragment.banner?.setLoopTime(6000)
        fragment.banner?.setScrollTime(240)
        fragment.banner?.isAutoLoop(true)

        // The user marquee is hidden on every bind, so this section never shows it.
        holder.itemView.findViewById<MarqueeView<*, *>>(ViewIds.mv_bonus_detail_user).isGone = true

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }
}
