package com.garderio.maiduopi.ui.main.home.good

import android.content.Context
import android.view.animation.Interpolator
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import com.garderio.maiduopi.ui.main.home.flashsale.NewMemberFragment
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Row adapter for the product's activity banner. Only context, layoutHelper, itemCount, items and
 * viewType reach the base adapter; animation settings come from the first three arguments.
 */
class BindActivePriceViewAdapter(private val openAnimation: Boolean,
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
        // Fails with a ClassCastException when the item is not an Int, including null.
        item as Int
        // Any activeType other than the two named strings takes the new-member branch.
        when (fragment.activeType) {
            "无特殊活动" -> {
            }
            "限时秒杀" -> {
                holder.itemView.apply {
                    findViewById<TextView>(ViewIds.tv_good_detail_coupon).text = "限时特惠，特价秒杀"
                    findViewById<TextView>(ViewIds.tv_good_detail_active).text = "天天一元购，整点准时抢"
                    // Opens SingleActivity hosting FlashSaleFragment with no fragment bundle; no
                    // login is required here.
                    findViewById<TextView>(ViewIds.tv_good_detail_active).onClick {
                        // A fragment detached from its activity turns the click into a no-op.
                        fragment.activity?.let { activity ->
                            AnkoInternals.internalStartActivity(activity, SingleActivity::class.java,
                                    arrayOf<Pair<String, Any?>>(
                                            "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                                            "FragmentBundle" to null))
                        }
                    }
                }
            }
            else -> {
                holder.itemView.apply {
                    findViewById<TextView>(ViewIds.tv_good_detail_coupon).text = "新人专享，一元秒杀"
                    findViewById<TextView>(ViewIds.tv_good_detail_active).text = "新人首单秒杀专区"
                    // The new-member page needs a logged-in user, unlike the flash-sale page.
                    findViewById<TextView>(ViewIds.tv_good_detail_active).onClick {
                        fragment.activity?.let { activity ->
                            val params = arrayOf<Pair<String, Any?>>(
                                    "The class name of a class that extends BaseFragment" to NewMemberFragment::class.java.name,
                                    "FragmentBundle" to null)
                            // 没有 token 时先去登录
                            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                                // After login this click does not go on to the new-member page;
                                // the user must tap again.
                                startLoginFragment(activity)
                            } else {
                                AnkoInternals.internalStartActivity(activity, SingleActivity::class.java, params)
                            }
                        }
                    }
                }
            }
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
