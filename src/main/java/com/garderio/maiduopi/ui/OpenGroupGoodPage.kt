/*
 * Starts WebViewActivity from the fragment's activity with a group-goods URL built from
 * model.groupid; requireActivity throws if the fragment is detached.
 */
package com.garderio.maiduopi.ui

import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.ui.web.WebViewActivity

import org.jetbrains.anko.startActivity

suspend fun openGroupGoodPage(model: GoodModel, fragment: BaseFragment) {
    fragment.requireActivity()
        .startActivity<WebViewActivity>("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=${model.groupid}")
}
