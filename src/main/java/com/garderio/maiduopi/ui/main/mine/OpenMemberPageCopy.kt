/*
 * Launches WebViewActivity on the member centre address when a login cookie exists, and otherwise
 * starts login. A null activity makes the call a no-op.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 打开个人中心网页
 * 与 openMemberPage 相同，复制了一份
 */
fun Fragment.openMemberPageCopy() {
    activity.let {
        if (it != null) {
            // Null and empty cookie values are both treated as logged out.
            if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                it.startLoginFragment()
            } else {
                // Anko's internalStartActivity builds the intent from the pairs, so the address
                // arrives as the string extra url.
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
