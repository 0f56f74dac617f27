/*
 * Uses the same login gate as the other mine tools: a non-empty cookie value from MdpApplication
 * opens the member page URL in WebViewActivity, and otherwise login starts.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.internals.AnkoInternals

class MineToolsMember(private val fragment: Fragment) {

    fun run() {
        //会员中心
        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member"

        fragment.activity?.let {
            if(MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(it)
            } else {
                // The URL is handed over as an intent extra under the key "url", built from a
                // single Kotlin pair.
                AnkoInternals.internalStartActivity(it, WebViewActivity::class.java, arrayOf("url" to url))
            }
        }

    }

}
