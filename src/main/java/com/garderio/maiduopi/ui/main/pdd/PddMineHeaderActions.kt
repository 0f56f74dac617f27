/*
 * Extension functions on PDDMineFragment that open pages from the mine page header. Four of them
 * treat a null or empty application cookie as logged out and start the login flow instead.
 * Otherwise they start WebViewActivity with a fixed member URL, or SingleActivity with a fragment
 * class name. Each one does nothing when the fragment's activity is null, or its context in the
 * case of openLocalPage.
 */
package com.garderio.maiduopi.ui.main.pdd

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.gotoLocalPage
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.jetbrains.anko.startActivity

/** 打开本地页面 */
internal fun PDDMineFragment.openLocalPage() {
    // This is the only action here that has no login check.
    context?.gotoLocalPage()
}

/** 打开会员页面，未登录时先去登录 */
internal fun PDDMineFragment.openMemberWebPage() {
    activity?.apply {
        if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
            startLoginFragment()
        } else {
            startActivity<WebViewActivity>(
                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member"
            )
        }
    }
}

/** 打开红包页面，未登录时先去登录 */
internal fun PDDMineFragment.openRedPacketPage() {
    activity?.apply {
        if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
            startLoginFragment()
        } else {
            // Passes RedPacketFragment's class name and a null FragmentBundle as extras.
            startActivity<SingleActivity>(
                "The class name of a class that extends BaseFragment" to RedPacketFragment::class.java.name,
                "FragmentBundle" to null
            )
        }
    }
}

/** 打开会员页面，未登录时先去登录 */
internal fun PDDMineFragment.openMemberWebPageSecond() {
    // Same check and same URL as openMemberWebPage.
    activity?.apply {
        if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
            startLoginFragment()
        } else {
            startActivity<WebViewActivity>(
                "url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member"
            )
        }
    }
}

/** 打开登录页面，未登录时先去登录 */
internal fun PDDMineFragment.openLoginPage() {
    activity?.apply {
        // A logged-out user goes to startLoginFragment, while a logged-in user still opens
        // LoginFragment through SingleActivity.
        if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
            startLoginFragment()
        } else {
            startActivity<SingleActivity>(
                "The class name of a class that extends BaseFragment" to LoginFragment::class.java.name,
                "FragmentBundle" to null
            )
        }
    }
}
