/*
 * Binds a promotion row in a vlayout goods-detail list: two TextViews get fixed Chinese captions,
 * and tapping the second one starts SingleActivity with VipShopFragment's class name as an extra,
 * or starts the login flow when no token is stored. The constructor's animation flag, duration
 * (240 ms by default) and interpolator (accelerate by default) reach AnimatedLayoutAdapter through
 * three overrides. The host fragment's activity and the application token are read when the tap
 * happens, not at bind time.
 */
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
import com.garderio.maiduopi.ui.main.home.vipshop.VipShopFragment
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import android.view.animation.AccelerateInterpolator

class ActivePriceAdapter(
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
         // The bound item must be an Int; any other value, null included, throws
         // ClassCastException here.
         o as Int
         holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_coupon).text = "品牌精选，会员专享"
         holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_active).text = "年卡会员专区"
         holder.itemView.findViewById<TextView>(ViewIds.tv_good_detail_active).onClick {
             // A fragment that is not attached has no activity, so the tap is then ignored.
             val activity = this@ActivePriceAdapter.fragment.activity
             if (activity != null) {
                 // These pairs become intent extras: SingleActivity receives the fragment class
                 // name to show and a null bundle.
                 val pairs = arrayOf<Pair<String, Any?>>(
                     "The class name of a class that extends BaseFragment" to VipShopFragment::class.java.name,
                     "FragmentBundle" to null
                 )
                 // Without a token, start login instead of the VIP shop
                 if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                     startLoginFragment(activity)
                 } else {
                     // Anko builds an Intent for SingleActivity, copies the pairs into it and
                     // starts it from the activity.
                     AnkoInternals.internalStartActivity(activity, SingleActivity::class.java, pairs)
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
