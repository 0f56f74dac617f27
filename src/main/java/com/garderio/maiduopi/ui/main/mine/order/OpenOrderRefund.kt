/*
 * Opens the group refund page for an order in WebViewActivity with orderid and teamid;
 * requireActivity throws if the fragment is not attached.
 */
package com.garderio.maiduopi.ui.main.mine.order

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.newnet.model.BillModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

fun Fragment.openOrderRefund(item: BillModel) {
    val url =
        "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.refund&orderid=${item.id}&teamid=${item.teamid}"
    requireActivity().startActivity<WebViewActivity>("url" to url)
}
