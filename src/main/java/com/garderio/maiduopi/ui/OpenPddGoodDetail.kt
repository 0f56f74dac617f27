/*
 * Opens a good's groups page in WebViewActivity, with model.groupid as the id, starting it from
 * the activity of the adapter's fragment.
 */
package com.garderio.maiduopi.ui

import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

fun openPddGoodDetail(model: GoodModel, adapter: StaggeredGoodLikePddAdapter) {
    adapter.fragment.requireActivity()
        .startActivity<WebViewActivity>("url" to ("https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${model.groupid}"))
}
