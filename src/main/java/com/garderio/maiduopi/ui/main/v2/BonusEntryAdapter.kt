/*
 * Binds the home page's bonus-free entry card: each bind loads two remote images, starts the scale
 * animation on the button image and sets a click handler on the main image. The click checks for a
 * login cookie; when there is none it opens login, otherwise it launches SingleActivity with
 * BonusFreeFragment's class name as an extra. The three animation overrides return the matching
 * constructor values.
 */
package com.garderio.maiduopi.ui.main.v2

import android.content.Context
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.bonusfree.BonusFreeFragment
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class BonusEntryAdapter(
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
    private val fragment: HomeV2ContentTempFragment
) : AnimatedLayoutAdapter<Any?>(baseContext, baseLayoutHelper, viewType, baseItems, extra) {
    override fun isOpenAnimation(): Boolean = openAnimation
    override fun getAnimationInterpolator(): Interpolator = interpolator

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }


    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, any: Any?) {
        super.onBindViewHolder(holder, position, any)
        // Each item bound here must be a non-null Int, or the cast throws.
        val id = any as Int
        // The second argument is 8dp turned into pixels for the activity's screen density, so it
        // scales with the device.
        holder.itemView.find<ImageView>(ViewIds.iv_home_bonus_enter_img)
            .setImgUrl(
                "http://qnimg.shop.example/image/wxmini/img_bonus_free.png",
                fragment.requireActivity().dip(8)
            )
        holder.itemView.find<ImageView>(ViewIds.iv_home_bonus_enter_img_btn)
            .setImgUrl("http://qnimg.shop.example/image/wxmini/ic_bonus_free_btn.png")
        // A fresh animation is loaded on every bind, so rebinding restarts it from the beginning.
        holder.itemView.find<ImageView>(ViewIds.iv_home_bonus_enter_img_btn).startAnimation(
            AnimationUtils.loadAnimation(
                fragment.context,
                R.anim.scale_btn_anim
            )
        )
        holder.itemView.find<ImageView>(ViewIds.iv_home_bonus_enter_img).onClick {
            // When the fragment has no activity, the safe call skips the block and the tap does
            // nothing.
            fragment.activity?.apply {
                // A null cookie and an empty cookie both count as logged out.
                if(MdpApplication.getInstance().getCookieValue().isNullOrEmpty()){
                    this.startLoginFragment()
                }else{
                    // The fragment is chosen by its class name string, and FragmentBundle is sent
                    // as null, so no arguments are passed.
                    this.startActivity<SingleActivity>(
                        "The class name of a class that extends BaseFragment" to BonusFreeFragment::class.java.name,
                        "FragmentBundle" to null
                    )
                }
            }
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
