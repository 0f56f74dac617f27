/*
 * Returns a click handler that opens the shop address URL in WebViewActivity when a cookie is
 * stored. When no cookie is stored, it opens the login fragment.
 */
package com.garderio.maiduopi.ui.main.mine

import android.view.View

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.startActivity

/**
 * 地址管理
 */
internal fun mineFragmentBindToolsLambda3(fragment: Fragment): suspend CoroutineScope.(View?) -> Unit = { _ ->
    fragment.activity?.let {
        // The cookie is fetched again on each click rather than cached.
        val cookie = MdpApplication.getInstance().getCookieValue()
        // isNullOrEmpty treats a missing cookie and an empty one alike.
        if (cookie.isNullOrEmpty()) {
            it.startLoginFragment()
        } else {
            // Only the url extra is sent, with no typePay value.
            it.startActivity<WebViewActivity>(
                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.address"
            )
        }
    }
}
