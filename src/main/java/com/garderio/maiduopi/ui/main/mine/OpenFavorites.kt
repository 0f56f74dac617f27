/*
 * Opens the favorites page in WebViewActivity, or starts login instead when no cookie is stored.
 */
package com.garderio.maiduopi.ui.main.mine

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

/*
    打开收藏
*/
fun MineFragment.openFavorites() {

    activity?.run {

        // A null or empty cookie means logged out; a detached fragment does nothing.
        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
            startLoginFragment()
        } else {
            startActivity<WebViewActivity>(Pair("url", "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.favorite"))
        }
    }
}
