/*
 * Opens a fixed shop URL in WebViewActivity when the application reports a non-empty cookie value,
 * and otherwise starts the login flow. Nothing happens if the fragment has no activity.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

internal fun openGroupOrders(fragment: Fragment) {
    val pairs = arrayOf(
        "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders&status=1"
    )
    fragment.activity?.also {
        val value = MdpApplication.getInstance().getCookieValue()
        if (value.isNullOrEmpty()) {
            it.startLoginFragment()
        } else it.startActivity<WebViewActivity>(*pairs)
    }
}
