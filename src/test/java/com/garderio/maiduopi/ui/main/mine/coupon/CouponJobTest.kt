/*
 * Checks the coupon list with and without a session. A daily sign-in gives one unused coupon, and
 * its use button opens the credit shop in a web view. With no login, every loaded tab toasts a
 * request to log in.
 */
package com.garderio.maiduopi.ui.main.mine.coupon

import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.web.WebViewActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponJobTest {

    @Test
    fun aSignInCouponIsListedUnusedAndLeadsToTheCreditShop() {
        Jobs.login()
        val session = Jobs.session()
        // Signs in for today's day of the month, which the list is expected to show as a 3.00
        // coupon from daily sign-in.
        Jobs.call("mdp_sign.sign", session, "dayNum" to LocalDate.now().dayOfMonth.toString(), "signType" to "0")
        val activity = Jobs.open(CouponFragment::class.java)
        Jobs.waitUntil { Jobs.texts(activity.window.decorView).contains("立即使用") }
        val shown = Jobs.texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("未使用", "3.00", "通过每日签到获得")))
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.tv_mine_coupon_ended)!!.visibility)

        activity.findViewById<android.view.View>(R.id.tv_mine_coupon_use)!!.performClick()
        // Any started intent counts, provided it opens WebViewActivity on a url ending in the
        // credit-shop route.
        Jobs.waitUntil { MoneyJobs.opened(activity).any {
            it.component?.className == WebViewActivity::class.java.name && it.getStringExtra("url")!!.endsWith("r=creditshop.lists")
        } }
    }

    @Test
    fun withoutASessionTheListAsksToLogIn() {
        val activity = Jobs.open(CouponFragment::class.java)
        Jobs.waitUntil { Jobs.lastToast() == "请先登录" }
        assertEquals(false, Jobs.texts(activity.window.decorView).contains("立即使用"))
        // every tab the pager built has had its answer, so none arrives during the next test
        val tabs = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<CouponListFragment>()
        // Each tab that has a view shows one toast, so a matching count means every one of them
        // has answered.
        Jobs.waitUntil { org.robolectric.shadows.ShadowToast.shownToastCount() == tabs.count { it.view != null } }
    }
}
