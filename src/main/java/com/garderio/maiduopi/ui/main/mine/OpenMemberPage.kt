/*
 * Opens the member centre web page in WebViewActivity when a login cookie is stored, and starts
 * the login flow when it is not.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 打开个人中心网页，未登录时先去登录
 */
fun Fragment.openMemberPage() {
    activity.let {
        // A detached fragment has no activity, so nothing is started.
        if (it != null) {
            if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                it.startLoginFragment()
            } else {
                // The page address goes in the url extra of the started activity.
                AnkoInternals.internalStartActivity(
                    it,
                    WebViewActivity::class.java,
                    arrayOf(
                        "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member"
                    )
                )
            }
        }
    }
}
