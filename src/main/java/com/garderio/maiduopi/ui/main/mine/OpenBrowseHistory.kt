/*
 * Opens the recently browsed page in WebViewActivity, or sends the user to login first when no
 * cookie is stored.
 */
package com.garderio.maiduopi.ui.main.mine

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

/*
    打开最近浏览
*/
fun MineFragment.openBrowseHistory() {
    activity?.run {
        // A null or empty cookie counts as logged out. Nothing happens when the fragment has no
        // activity.
        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
            startLoginFragment()
        } else {

            startActivity<WebViewActivity>(Pair("url", "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.history"))

        }
    }
}
