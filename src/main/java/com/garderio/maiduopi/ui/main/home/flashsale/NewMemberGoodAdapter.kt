/*
 * Binds new-member goods cells, where each FlashSaleModel.FlashSaleGoodModel shows a fixed hint
 * and its thumbnail. A tap anywhere on the cell starts the new-member flow through
 * NewMemberStartHandler.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newnet.model.FlashSaleModel

import kotlinx.android.synthetic.main.active_item_good.view.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class NewMemberGoodAdapter(
    private val fragment: FlashSaleFragment,
    layout: Int,
    datas: MutableList<Any>?
) : BaseQuickAdapter<Any, BaseViewHolder>(layout, datas) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // A null holder has nothing to bind, so it is skipped.
        if (null == helper) {
            return
        }
        item as FlashSaleModel.FlashSaleGoodModel
        helper.itemView.apply {
            tv_active_good_hint.text = "新人特惠"
            onClick { NewMemberStartHandler(fragment)() }
            // A null thumb falls back to a fixed image, and 2dp is converted to pixels first.
            iv_active_good_img.setImgUrl(
                item.thumb ?: "http://img.shop.example/images/1/2020/10/nXBJX4gu4bOxBjoXE7Z1eykejB274G.jpeg",
                fragment.requireActivity().dip(2)
            )
        }
    }

}
