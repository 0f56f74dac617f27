/*
 * Binds a section whose layout holds a nested UltraRecyclerView and fills it with one row per
 * entry of images. Each bind sets a vertical LinearLayoutManager and a fresh BaseQuickAdapter
 * built from a copy of images, whose convert loads each path into iv_vip_good_detail_img with
 * setImgUrl. Animation switch, duration and interpolator come from the constructor.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import android.content.Context
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.vlayout.LayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.widget.recyclerbanner.UltraRecyclerView

class VipGoodDetailImgListAdapter(

        private val openAnimation: Boolean,
        private val animationDuration: Long,
        private val animationInterpolator: Interpolator,

        hostContext: Context,
        hostLayoutHelper: LayoutHelper,
        hostIndex: Int,
        hostItems: java.util.ArrayList<*>?,
        hostCount: Int,

        context: Context,
        layoutHelper: LayoutHelper,
        layoutId: Int,
        items: java.util.ArrayList<Int>,
        count: Int,

        private val images: Array<String>

) : AnimatedLayoutAdapter<Int>(context, layoutHelper, layoutId, items, count) {

    /**
     * The three animation overrides return their constructor values unchanged.
     */
    override fun getAnimationInterpolator(): Interpolator = animationInterpolator

    override fun isOpenAnimation(): Boolean = openAnimation

    override fun modifyAnimationDuration(): Long = animationDuration

    override fun onHolderCreated(holder: BaseViewHolder2) {
        // no nothing
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int, integer: Int) {
        super.onBindViewHolder(holder, position, integer)

        // rv_vip_good_detail_img_list must exist in the layout given as layoutId; findViewById is
        // typed non-null here, so a missing view fails at first use.
        holder.itemView.let { itemView ->

            val rvVipGoodDetailImgList = itemView.findViewById<UltraRecyclerView>(ViewIds.rv_vip_good_detail_img_list)

            // Manager and adapter are replaced on every bind, so rebinding the same holder
            // rebuilds the inner list instead of reusing it.
            rvVipGoodDetailImgList.setLayoutManager(LinearLayoutManager(rvVipGoodDetailImgList.context, LinearLayoutManager.VERTICAL, false))
            // toMutableList gives the inner adapter its own list, so changes there leave images
            // untouched; an empty array gives an empty list.
            rvVipGoodDetailImgList.setAdapter(object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vip_good_detail_img, images.toMutableList()) {

                override fun convert(itemHolder: BaseViewHolder?, imgPath: String) {

                    // convert's holder parameter is nullable, so a null holder is skipped.
                    itemHolder ?: return

                    itemHolder.itemView.let { itemView ->

                        itemView.findViewById<ImageView>(ViewIds.iv_vip_good_detail_img).let { ivVipGoodDetailImg ->

                            ivVipGoodDetailImg.setImgUrl(imgPath)

                            return
                        }
                    }
                }
            })

            // This return leaves onBindViewHolder from inside let, which Kotlin allows because let
            // is inline.
            return
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
        super.onViewDetachedFromWindow(holder)
    }

}
