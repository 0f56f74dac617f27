/*
 * Sends a user with a non-empty cookie value to the merchant register page inside WebViewActivity,
 * and a user without one to the login screen.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.internals.AnkoInternals

//商家入驻
class MineToolsMerchantRegister(private val fragment: Fragment) {

    fun run() {
        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=merch.register"

        fragment.activity?.let {
            // Only emptiness is checked, so any non-empty cookie value counts as logged in here.
            if(MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(it)
            } else {
                // The page URL goes to WebViewActivity as the "url" extra.
                AnkoInternals.internalStartActivity(it, WebViewActivity::class.java, arrayOf("url" to url))
            }
        }

    }

}
