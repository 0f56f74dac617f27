/*
 * Opens merchant favorites in WebViewActivity, or starts login when no cookie is stored.
 */
package com.garderio.maiduopi.ui.main.mine

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

/*
    打开收藏
*/
fun MineFragment.openFavoritesMerch() {

    activity?.run {

        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
            startLoginFragment()
        } else {
            // Same request as openFavorites, plus the ismerch=1 parameter; a detached fragment
            // does nothing.
            startActivity<WebViewActivity>(Pair("url", "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.favorite&ismerch=1"))
        }
    }
}
