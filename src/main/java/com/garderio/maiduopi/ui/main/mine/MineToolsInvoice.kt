/*
 * Opens a fixed shop page in WebViewActivity when the application holds a cookie value, or the
 * login screen when it does not; build it with the host fragment, then call run.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.internals.AnkoInternals

class MineToolsInvoice(private val fragment: Fragment) {

    fun run() {
        //我的发票
        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.invoice"

        // A detached fragment has a null activity, so run then does nothing at all.
        fragment.activity?.let {
            if(MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(it)
            } else {
                AnkoInternals.internalStartActivity(it, WebViewActivity::class.java, arrayOf("url" to url))
            }
        }

    }

}
