/*
 * Binds one banner image whose picture depends on the fragment's isNewMember flag, and opens
 * FlashSaleFragment inside SingleActivity when the banner is tapped. The animation getters return
 * mutable properties that are set after construction. The caller must assign animationInterpolator
 * and fragment before the first bind, or the lateinit access throws.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ImageView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

/**
 * The constructor arguments go to the base adapter unchanged. The animation settings are set as
 * properties afterwards.
 */
class FlashSaleBannerAdapter(context: Context, layoutHelper: LayoutHelper, layoutId: Int, data: ArrayList<Any>, viewType: Int) : AnimatedLayoutAdapter<Any>(context, layoutHelper, layoutId, data, viewType) {
    var openAnimation: Boolean = false
    var animationDuration: Long = 0

    /**
     * The JVM getter is renamed so it does not clash with the getAnimationInterpolator override
     * below.
     */
    @get:JvmName("animationInterpolatorValue")
    lateinit var animationInterpolator: Interpolator
    lateinit var fragment: PDDHomeContentTempFragment

    override fun getAnimationInterpolator(): Interpolator {
        return animationInterpolator
    }

    override fun isOpenAnimation(): Boolean {
        return openAnimation
    }

    override fun modifyAnimationDuration(): Long {
        return animationDuration
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, data: Any) {
        super.onBindViewHolder(holder, position, data)
        (data as Number).toInt()
        val ivImg = holder.itemView.findViewById<ImageView>(ViewIds.iv_home_flash_sale_banner)

        // The image is picked on every bind, so a change to isNewMember shows only after the
        // banner is bound again.
        val img = if (fragment.isNewMember) "http://images.shop.example/image/wxmini/img_flash_sale_new_member_banner.png"
        else "http://images.shop.example/image/wxmini/gif_flash_sale_home_banner_gif.gif"
        ivImg.setImgUrl(img)
        // Tapping the whole item, not just the image, starts the navigation.
        holder.itemView.onClick {
            // While the fragment is detached, activity is null and the tap does nothing. Anko puts
            // each pair into the Intent as an extra, including the null bundle.
            fragment.activity?.let { activity ->
                activity.startActivity<SingleActivity>(
                    "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                    "FragmentBundle" to null
                )
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Nothing is prepared per holder; all work happens in onBindViewHolder.
     */
    override fun onHolderCreated(holder: BaseViewHolder2) {}
}
