/*
 * Renders each supporter row in a BaseQuickAdapter list: an avatar, a nickname and a
 * participation-time line. A tap anywhere on the row calls buyGoods on the fragment reached
 * through the SupportAdapter passed in. Rows arrive typed as Any and are cast to SupportUserModel
 * at bind time.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newnet.model.OneBuyModel
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class SupportUserAdapter(
    itemViewId: Int,
    items: Array<OneBuyModel.SupportUserModel>,
    layoutId: Int,
    data: List<Any>?,
    private val adapter: SupportAdapter
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder?, item: Any) {
        // A null helper leaves the row unbound instead of throwing.
        if (null == helper) {
            return
        }
        // This unchecked cast throws ClassCastException if the data list holds any other type.
        item as OneBuyModel.SupportUserModel

        helper.itemView.findViewById<ImageView>(ViewIds.iv_one_buy_detail_support_icon)
            .setImgUrl(item.avatar ?: "", adapter.fragment.requireActivity().dip(16))
        helper.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_support_name).text =
            item.nickname ?: ""
        // A missing add_time is passed to formatTimestamp as "0" instead of null.
        helper.itemView.findViewById<TextView>(ViewIds.tv_one_buy_detail_support_date).text =
            "于 ${DateUtil.formatTimestamp(item.add_time ?: "0", "yyyy.MM.dd HH:mm:ss")} 一元参与活动！"
        helper.itemView.onClick {
            this@SupportUserAdapter.adapter.fragment.buyGoods()
        }

    }

}
