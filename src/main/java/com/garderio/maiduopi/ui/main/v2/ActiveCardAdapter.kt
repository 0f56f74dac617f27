/*
 * Binds the home page's banner card in a vlayout list: tapping any bound item opens a fixed shop
 * URL in WebViewActivity, and the card's HomeBannerView is given the advert models plus a click
 * listener. The three animation overrides return the matching constructor values. The shared
 * bannerBound flag and the fragment's bannerView field guard the banner setup, so it runs on the
 * first bind and again only when a different banner view is bound. Banner clicks index advModels
 * by banner position, so the banner's data must keep the same order and size as advModels, and
 * upData is given a copy of that array.
 */
package com.garderio.maiduopi.ui.main.v2

import android.content.Context
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.openActivePage
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.HomeBannerView
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * Only the base-prefixed values, viewType, baseItems and extra are passed to
 * AnimatedLayoutAdapter; bannerBound is a Ref, so every holder of the same Ref reads and writes
 * one flag.
 */
class ActiveCardAdapter(
    private val openAnimation: Boolean,
    private val animationDuration: Long,
    private val interpolator: Interpolator,
    context: Context,
    layoutHelper: LayoutHelper,
    justHelp: Int,
    justHelp1: ArrayList<*>,
    justHelp2: Int,
    baseContext: Context,
    baseLayoutHelper: LayoutHelper,
    viewType: Int,
    baseItems: ArrayList<Any?>,
    extra: Int,
    val fragment: HomeV2ContentTempFragment,
    private val bannerBound: Ref.BooleanRef,
    private val advModels: Array<HomeModel.AdvModel>
) : AnimatedLayoutAdapter<Any?>(
    baseContext,
    baseLayoutHelper,
    viewType,
    baseItems,
    extra
) {
    override fun isOpenAnimation(): Boolean = openAnimation

    override fun getAnimationInterpolator(): Interpolator = interpolator

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }


    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, any: Any?) {
        super.onBindViewHolder(holder, position, any)
        // Each item bound here must be a non-null Int, or the cast throws.
        val id = any as Int
        // The listener is set again on every bind, replacing the one from the previous bind of
        // this view.
        holder.itemView.onClick {
            fragment.requireActivity().startActivity<WebViewActivity>(Pair("url","https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="))
        }
        // bannerBound is shared by reference, so the banner is wired once per banner view; later
        // binds skip this block unless the holder carries a different banner view.
        if (!bannerBound.element || fragment.bannerView !== holder.itemView.find<HomeBannerView>(ViewIds.bhv_home_header)) {
            // Storing the view lets the next bind compare by identity and skip rewiring the same
            // banner.
            fragment.bannerView = holder.itemView.find(ViewIds.bhv_home_header)
            holder.itemView.find<HomeBannerView>(ViewIds.bhv_home_header).banner.setOnBannerListener { _, bannerPosition ->
                //Banner 监听
                if (advModels[bannerPosition].link.isNullOrEmpty()) {
                    return@setOnBannerListener
                }
                fragment.openActivePage(advModels[bannerPosition].link)
            }

            holder.itemView.find<HomeBannerView>(
                ViewIds.bhv_home_header
            )
                .upData(advModels.toMutableList())
            // The flag is set only after the listener and data are in place, so a failure above
            // leaves the next bind to retry.
            bannerBound.element = true
        }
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
