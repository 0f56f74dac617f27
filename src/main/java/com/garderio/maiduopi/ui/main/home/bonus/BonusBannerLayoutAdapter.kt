/*
 * Binds the header item of the bonus goods detail page: a looping image banner and a marquee of
 * members from the good's tuaned_member list. Each bind rebuilds both and stores the banner and
 * marquee views on the fragment, so the fragment holds the views from the most recent bind.
 * Animation settings come in through the constructor and are handed back through the base
 * adapter's hooks.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import com.alibaba.android.vlayout.LayoutHelper
import com.gongwen.marqueen.MarqueeView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.toArrayList
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.ui.main.home.good.GoodDetailVipFragment
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer

class BonusBannerLayoutAdapter(private val openAnimation: Boolean,private val animationDuration:Long,private val animationInterpolator: Interpolator, private val fragment: BonusGoodDetailFragment, context: Context, layoutHelper: LayoutHelper, itemCount: Int, data: ArrayList<Any?>, viewType: Int) :
        AnimatedLayoutAdapter<Any?>(context,layoutHelper,itemCount,data,viewType) {
    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, t: Any?) {
        super.onBindViewHolder(holder, i, t)

        // Data items are expected to be Int; any other type throws ClassCastException here.
        t as Int

        fragment.banner = holder.getView(R.id.b_one_buy_detail_banner)

        val mode = fragment.good

        // When the good or its thumb_url is null, the banner shows a single fixed fallback image
        // instead.
        val imgs = mode?.thumb_url  ?: arrayOf("http://cdn.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg")

        val bannerAdapter = GoodDetailVipFragment.ImageAdapter(imgs.toArrayList())

        fragment.banner?.setAdapter(bannerAdapter)

        fragment.banner?.setIndicator(CircleIndicator(fragment.context))

        fragment.banner?.addPageTransformer(AlphaPageTransformer())

        // Auto-loop advances a page every 6000 ms, and each page change animates over 240 ms.
        fragment.banner?.setLoopTime(6000L)

        fragment.banner?.setScrollTime(240)

        fragment.banner?.isAutoLoop(true)

        // A null member list becomes empty, which hides the marquee.
        val finishedTuanes = fragment.good?.tuaned_member?.toArrayList() ?: arrayListOf()

        if(finishedTuanes.isEmpty()){

            holder.itemView.findViewById<MarqueeView<*, *>>(ViewIds.mv_bonus_detail_user).visibility = View.GONE

        }else{

            val activity = fragment.activity
            // Without an attached activity no factory is built, so the marquee keeps the
            // visibility it already has.
            if (activity != null) {
                val marqueeFactory = BonusGoodDetailFragment.NotifyUserFactory(activity)
                marqueeFactory.setData(finishedTuanes)
                fragment.marqueeView = holder.itemView.findViewById<MarqueeView<*, *>>(ViewIds.mv_bonus_detail_user) as MarqueeView<ViewGroup, BonusModel.FinishedTuan>
                fragment.marqueeView?.setMarqueeFactory(marqueeFactory)
                fragment.marqueeView?.visibility = View.VISIBLE
                fragment.marqueeView?.startFlipping()
            }

        }

    }
}
