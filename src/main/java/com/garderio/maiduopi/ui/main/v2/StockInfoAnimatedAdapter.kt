/*
 * Shows the home page stock info block: a greeting line that depends on login and VIP state, a VIP
 * badge, and the formatted stock number. All of it is read from the fragment and the application
 * cookie on each bind. The constructor fixes the animation settings and the fragment. Views are
 * looked up again on every bind rather than cached in the holder.
 */
package com.garderio.maiduopi.ui.main.v2

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.util.DecimalUtil

class StockInfoAnimatedAdapter : AnimatedLayoutAdapter<Any?> {
    /**
     * Apart from the animation values and fragment, parameters without the 1 suffix never reach
     * the base, which gets context1, layoutHelper1, viewType1, items1 and layoutId1.
     */
    constructor(openAnimation: Boolean,
                animationDuration: Long,
                animationInterpolator: Interpolator,
                context: Context,
                layoutHelper: LayoutHelper,
                viewType: Int,
                items: ArrayList<Any>,
                layoutId: Int,
                context1: Context,
                layoutHelper1: LayoutHelper,
                viewType1: Int,
                items1: ArrayList<Any>,
                layoutId1: Int,
                fragment: HomeV2ContentTempFragment) : super(context1, layoutHelper1, viewType1, items1 as ArrayList<Any?>, layoutId1) {
        this.openAnimation = openAnimation
        this.animationDuration = animationDuration
        this.animationInterpolator = animationInterpolator
        this.fragment = fragment
    }

    private var openAnimation = false
    /**
     * Declared lateinit but assigned by the only constructor, so it is set before any bind.
     */
    lateinit var fragment: HomeV2ContentTempFragment
    private var animationDuration = 0L
    private var animationInterpolator: Interpolator

    override fun isOpenAnimation() = openAnimation

    override fun modifyAnimationDuration() = animationDuration

    override fun getAnimationInterpolator() = animationInterpolator

    override fun onHolderCreated(holder: BaseViewHolder2) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder2, positions: Int, model: Any?) {
        super.onBindViewHolder(holder, positions, model)
        // The model must be an Int or the cast throws ClassCastException.
        model as Int

        // Login state is judged only by whether the stored cookie value has text.
        with(MdpApplication.getInstance().getCookieValue()) {
            // A null or empty cookie shows the guest label and hides the VIP badge.
            if (isNullOrEmpty()) {
                with(holder.itemView.findViewById<TextView>(ViewIds.tv_home_stock_info_hint2)) {
                    text = "示例商城游客"
                }
                with(holder.itemView.findViewById<ImageView>(ViewIds.iv_home_stock_info_vip)) {
                    visibility = View.GONE
                }
            } else {
                with(holder.itemView.findViewById<TextView>(ViewIds.tv_home_stock_info_hint2)) {
                    // Every branch sets the badge visibility explicitly, so a recycled item never
                    // keeps the badge state of an earlier bind.
                    text =
                        if (fragment.isVip) {
                            // The badge is shown as a side effect inside the if expression, whose
                            // last line supplies the label text.
                            with(holder.itemView.findViewById<ImageView>(ViewIds.iv_home_stock_info_vip)) {
                                visibility = View.VISIBLE
                            }
                            "尊贵的年卡会员"
                        } else
                        {
                            with(holder.itemView.findViewById<ImageView>(ViewIds.iv_home_stock_info_vip)) {
                                visibility = View.GONE
                            }
                            "示例商城VIP"
                        }
                }
            }
        }

        with(holder.itemView.findViewById<TextView>(ViewIds.tv_home_stock_info_stock_val)) {
            // The stock number is shown in every branch, whether the user is a guest or not.
            text = DecimalUtil.formatDecimal(fragment.stockNumber)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }
}
