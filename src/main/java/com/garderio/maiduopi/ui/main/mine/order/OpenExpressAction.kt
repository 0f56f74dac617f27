/*
 * Calling an instance opens WebViewActivity at the shop's group-order express page, passing this
 * bill's id inside the url extra.
 */
package com.garderio.maiduopi.ui.main.mine.order

import com.garderio.maiduopi.newnet.model.BillModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

class OpenExpressAction(
    private val fragment: MineOrderListFragment,
    private val item: BillModel
) {
    operator fun invoke() {
        // requireActivity throws if the fragment is not attached.
        fragment.requireActivity().startActivity<WebViewActivity>(
            "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.express&id=${item.id}"
        )
    }
}
