package com.garderio.maiduopi.ui.main.v2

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
 * Single flash-sale banner section; the tap target and image depend only on fragment state, not on
 * the data item.
 */
class FlashSaleBannerAdapter(private val _openAnimation: Boolean,
                             _animationDuration: Long,
                             private val _animationInterpolator: Interpolator,
                             context: Context,
                             layoutHelper: LayoutHelper,
                             viewTypeItemViewProvider: Int,
                             dataList: ArrayList<Any>?,
                             viewTypeCount: Int,
                             private val fragment: HomeV2ContentTempFragment
) : AnimatedLayoutAdapter<Any?>(
        context,
        layoutHelper,
        viewTypeItemViewProvider,
        dataList,
        viewTypeCount
) {

    override fun isOpenAnimation(): Boolean = _openAnimation

    private val animationDuration: Long = _animationDuration

    override fun getAnimationInterpolator(): Interpolator = _animationInterpolator

    override fun modifyAnimationDuration(): Long = animationDuration

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, item: Any?) {
        super.onBindViewHolder(holder, position, item)
        // Throws ClassCastException if the bound item is not an Int.
        item as Int
        // Membership is checked on every bind, so rebinding after it changes swaps the banner
        // image.
        holder.itemView.findViewById<ImageView>(ViewIds.iv_home_flash_sale_banner).setImgUrl(
                if (fragment.isNewMember) "http://img.shop.example/image/wxmini/img_flash_sale_new_member_banner.png"
                else "http://img.shop.example/image/wxmini/gif_flash_sale_home_banner_gif.gif"
        )
        // Does nothing if the fragment has lost its activity. These literal extra keys are
        // repeated in FlashSaleEntryClickAction and FlashSaleGoodsAdapter; change all of them
        // together.
        holder.itemView.onClick {
            fragment.activity?.startActivity<SingleActivity>(
                    "The class name of a class that extends BaseFragment" to FlashSaleFragment::class.java.name,
                    "FragmentBundle" to null
            )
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
