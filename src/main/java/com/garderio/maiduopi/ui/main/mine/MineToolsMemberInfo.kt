/*
 * Checks the application's cookie value and, when it is present, shows the member info page in
 * WebViewActivity; a null or empty value starts login instead.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.internals.AnkoInternals

class MineToolsMemberInfo(private val fragment: Fragment) {

    fun run() {
        //我的资料
        val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.info"

        // Nothing runs if the fragment is not attached, since its activity is then null.
        fragment.activity?.let {
            if(MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                startLoginFragment(it)
            } else {
                AnkoInternals.internalStartActivity(it, WebViewActivity::class.java, arrayOf("url" to url))
            }
        }

    }

}
