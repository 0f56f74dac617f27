package com.garderio.maiduopi.ui.main.home.flashsale

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.vlayout.LayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.good.GoodDetailFragment
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 限时秒杀商品列表适配器
 */
class FlashSaleGoodAdapter(
        private val openAnimation: Boolean,
        private val animationDuration: Long,
        private val animationInterpolator: Interpolator,
        context: Context,
        layoutHelper: LayoutHelper,
        index: Int,
        items: ArrayList<Any>,
        count: Int,
        private val flashSaleFragment: FlashSaleFragment
) : AnimatedLayoutAdapter<Any?>(context, layoutHelper, index, items, count) {

    override fun getAnimationInterpolator(): Interpolator =
            animationInterpolator

    override fun isOpenAnimation(): Boolean =
            openAnimation

    override fun modifyAnimationDuration(): Long =
            animationDuration

    override fun onBindViewHolder(
            holder: BaseViewHolder2,
            position: Int,
            item: Any?
    ) {
        super.onBindViewHolder(
                holder,
                position,
                item
        )
        // Every item bound here must be a FlashSaleGoodModel; any other item, or null, makes this
        // cast throw.
        val model = item as FlashSaleModel.FlashSaleGoodModel
        with(holder.itemView) {
            // 商品图片
            findViewById<ImageView>(ViewIds.iv_flash_sale_good_img).setImgUrl(
                    model.thumb.orEmpty(),
                    flashSaleFragment.requireActivity().dip(4)
            )
            // 售罄图片
            findViewById<ImageView>(ViewIds.iv_flash_sale_good_sell_out).visibility =
                    if ((model.left_num?.toInt() ?: 0) < 1) View.VISIBLE else View.GONE
            // 限购多少件
            findViewById<TextView>(ViewIds.tv_flash_sale_good_limit).text =
                    "限${model.num ?: "0"}件"
            // 商品标题
            findViewById<TextView>(ViewIds.tv_flash_sale_good_title).text =
                    model.title.orEmpty()
            // 秒杀进度条
            findViewById<ProgressBar>(ViewIds.pb_flash_sale_good_progress).run {
                // Both counts are numeric strings, with null read as 0; non-numeric text throws.
                // The bar tracks the remaining count, so num "10" and left_num "3" fill it to 3 of
                // 10.
                max = (model.num ?: "0").toInt()
                progress = (model.left_num ?: "0").toInt()
            }
            // 剩余数量
            findViewById<TextView>(ViewIds.tv_flash_sale_good_surplus).text =
                    "剩余${model.left_num ?: "0"}件"
            // 秒杀价
            findViewById<TextView>(ViewIds.tv_flash_sale_good_price).text =
                    model.snapup_price ?: "0"
            // 原价
            findViewById<TextView>(ViewIds.tv_flash_sale_good_price_old).text =
                    model.marketprice ?: "0"
            // 按钮
            findViewById<TextView>(ViewIds.tv_flash_sale_good_btn).text = flashSaleFragment.run {
                // The sold-out flag is true when the remaining count is below 1, with null counted
                // as 0. The returned value becomes the button text.
                updateButtonState(
                        (model.left_num?.toInt() ?: 0) < 1,
                        findViewById(ViewIds.tv_flash_sale_good_btn)
                )
            }
            onClick {
                // If the fragment is no longer attached to an activity, the click does nothing.
                with(flashSaleFragment.activity ?: return@onClick) {
                    val bundle = Bundle()
                    // Missing flash-sale or goods ids are passed as empty strings.
                    arrayOf(
                            "maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE" to "限时秒杀",
                            "maiduopi.GoodDetailFragment.KEY_SNAP_UP_ID" to model.id.orEmpty(),
                            "maiduopi.GoodDetailFragment.KEY_GOOD_ID" to model.goods_id.orEmpty()
                    ).forEach { bundle.putString(it.first, it.second) }
                    // Without a login token the user goes to login rather than to the goods
                    // detail.
                    if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                        startLoginFragment(this)
                    } else {
                        // SingleActivity gets the detail fragment's class name and its argument
                        // bundle as extras.
                        AnkoInternals.internalStartActivity(
                                this,
                                SingleActivity::class.java,
                                arrayOf(
                                        "The class name of a class that extends BaseFragment" to GoodDetailFragment::class.java.name,
                                        "FragmentBundle" to bundle
                                ))
                    }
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
