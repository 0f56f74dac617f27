/*
 * Fills the header row of the good-detail page: three price fields through setMoneyTv, an indented
 * title, a fixed subtitle and a VIP tag image. Tapping the tag checks login through the
 * application's cookie value. It then either starts the login flow or opens SingleActivity hosting
 * VipShopFragment.
 */
package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.vipshop.VipShopFragment
import com.garderio.maiduopi.ui.setMoneyTv
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Header section: prices, title and VIP tag, all read from fragment.vipGoodDetail at bind time. A
 * rebind after the detail loads replaces the placeholders.
 */
class HeaderAdapter(
    views: ArrayList<Any?>,
    layoutRes: Int,
    holderType: Int,
    viewContext: Context,
    private val fragment: GoodDetailVipFragment,
    delegateLayoutHelper: LayoutHelper,
    private val openAnimation: Boolean = true,
    private val animationDuration: Long = 240L,
    private val animationInterpolator: Interpolator = AccelerateInterpolator()
) : AnimatedLayoutAdapter<Any?>(viewContext, delegateLayoutHelper, layoutRes, views, holderType) {


    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onHolderCreated(holder: BaseViewHolder2) = Unit

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, model: Any?) {
        // one_level_price fills the main price, price fills the old price and two_level_price
        // fills the VIP price. Each falls back to the placeholder on its own when the detail or
        // that field is null.
        super.onBindViewHolder(holder, position, model)
        val headerTvPrice = holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price)
        val goodDetail = fragment.vipGoodDetail
        val price = goodDetail?.one_level_price ?: "???.??"
        headerTvPrice.setMoneyTv(price)
        val headerTvPriceOld = holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price_old)
        val goodDetail1 = fragment.vipGoodDetail
        val priceOld = goodDetail1?.price ?: "???.??"
        headerTvPriceOld.setMoneyTv(priceOld)
        val headerTvPriceVip = holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_price_vip)
        val goodDetail2 = fragment.vipGoodDetail
        val priceVip = goodDetail2?.two_level_price ?: "???.??"
        headerTvPriceVip.setMoneyTv(priceVip)
        // VIP 商品

        val goodDetail3 = fragment.vipGoodDetail

        val title = goodDetail3?.title ?: "这是一个商品标题 包含了商品的关键词和商品名称"

        // Four ideographic spaces (U+3000) indent the title's first line by four full-width
        // characters.
        val desc = "\u3000\u3000\u3000\u3000$title"


        // Tag visibility, image and background are reset on every bind, and onClick installs a new
        // listener each time, replacing the earlier one.
        holder.itemView.findViewById<ImageView>(ViewIds.iv_good_detail_header_tag).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_new_vip_good_head_tag)
            setBackgroundResource(R.drawable.bg_tag_vip)
            onClick {

                // A detached fragment has no activity, so the tap then does nothing.
                fragment.activity?.apply {

                    // These pairs become extras on the intent, naming the fragment class for
                    // SingleActivity to host; the bundle entry is null.
                    val pairs = arrayOf<Pair<String, Any?>>(
                        "The class name of a class that extends BaseFragment" to VipShopFragment::class.java.name,
                        "FragmentBundle" to null
                    )

                    val context = MdpApplication.getInstance()

                    // A null or empty cookie counts as logged out.
                    val isLogin: Boolean = context.cookieValue?.isNotEmpty() == true

                    if (!isLogin) {
                        startLoginFragment(this)
                    } else {
                        // Anko builds an Intent for SingleActivity carrying the pairs as extras
                        // and starts it from the activity.
                        AnkoInternals.internalStartActivity(this, SingleActivity::class.java, pairs)
                    }

                }

            }
        }

        holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_header_title).text = desc

        // The subtitle is fixed text and ignores the loaded detail.
        holder.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_header_desc).text = "年卡会员专属，全场精品折上折~"
    }

    /**
     * Attach and detach only delegate to the base adapter.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
