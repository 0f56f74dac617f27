/*
 * Opens the goods category web page with no login check; requireActivity throws if the fragment is
 * detached.
 */
package com.garderio.maiduopi.ui.main.mine

import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

/*
    打开商品分类
*/
fun MineFragment.openGoodsCategory() = run {
    requireActivity().startActivity<WebViewActivity>(Pair("url", "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate="))
}
