/*
 * Picks which shop page WebViewActivity shows for an order: merge_type "2" opens the credit-shop
 * log detail by id, and any other value, null included, opens the group order detail using orderid
 * and teamid.
 */
package com.garderio.maiduopi.ui.main.mine.order

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.newnet.model.BillModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

fun Fragment.openOrderDetail(item: BillModel) {
    if (item.merge_type == "2") {
        val url =
            "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.log.detail&id=${item.id}"
        requireActivity().startActivity<WebViewActivity>("url" to url)
    } else {
        val url =
            "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.detail&orderid=${item.id}&teamid=${item.teamid}"
        requireActivity().startActivity<WebViewActivity>("url" to url)
    }
}
