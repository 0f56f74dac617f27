/*
 * Opens the member information web page in WebViewActivity, but only when MdpApplication holds a
 * login cookie; otherwise the login flow starts instead.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 打开个人信息网页
 */
fun Fragment.openMemberInfoPage() {
    activity.let {
        if (it != null) {
            // A missing or empty cookie means the user is not logged in, so the page is never
            // opened.
            if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                it.startLoginFragment()
            } else {
                // The page address travels to WebViewActivity as the string extra named url.
                AnkoInternals.internalStartActivity(
                    it,
                    WebViewActivity::class.java,
                    arrayOf(
                        "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member.info"
                    )
                )
            }
        }
    }
}
