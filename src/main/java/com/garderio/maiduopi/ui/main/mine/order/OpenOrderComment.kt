/*
 * Opens the order's comment page in WebViewActivity, passing a shop URL built from the order id as
 * the url extra.
 */
package com.garderio.maiduopi.ui.main.mine.order

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.newnet.model.BillModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

fun Fragment.openOrderComment(item: BillModel) {
    val url =
        "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.order.comment&id=${item.id}"
    // requireActivity throws if the fragment is not attached.
    requireActivity().startActivity<WebViewActivity>("url" to url)
}
