/*
 * Robolectric tests of the Mine tab on a 3000 dp tall screen. Before each test
 * SingleActivity.currentFragmentName is cleared. The main screen opens and the mine button is
 * clicked, then the test reads header texts or taps tools found by their text. tap reports the
 * activity class and fragment extra of whatever starts. Server state for the order counters is set
 * through Jobs.call and Jobs.server before the screen opens, and header texts are compared with
 * the member record the server returns. One test uses the MainActivity shell instead. @After
 * closes the main screen.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.clickText
import com.garderio.maiduopi.closeMain
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.loginDemo
import com.garderio.maiduopi.openMain
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.im.ChatActivity
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.MainActivity
import com.garderio.maiduopi.ui.main.mine.coupon.CouponFragment
import com.garderio.maiduopi.ui.main.mine.order.MineOrderFragment
import com.garderio.maiduopi.ui.main.mine.setting.AboutUsFragment
import com.garderio.maiduopi.ui.main.mine.spread.InvitationActiveFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class MineJobTest {

    @Before
    fun noLoginScreenOpen() {
        // Reset before each test; start also resets it after every tap.
        SingleActivity.currentFragmentName = ""
    }

    @After
    fun close() = Jobs.closeMain()

    /** The main screen, as the splash opens it, on its Mine tab. */
    private fun openMine() = Jobs.openMain().apply { findViewById<View>(R.id.btn_mine)!!.performClick() }

    /**
     * Returns null when the view is absent, so waits can poll before the view exists.
     */
    private fun Activity.text(id: Int) = findViewById<TextView?>(id)?.text?.toString()

    /** What a tap on the tool showing [tool] starts. */
    private fun Activity.start(tool: String): Intent {
        // Drains every intent already started, so the one returned comes from this tap. The loop
        // body is empty.
        while (shadowOf(this).nextStartedActivity != null) Unit
        Jobs.clickText(window.decorView, tool)
        // Peeks without taking the intent, so it is still there for the return.
        Jobs.waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        SingleActivity.currentFragmentName = "" // as the started screen's onPause leaves it
        // Takes the intent that was just peeked.
        return shadowOf(this).nextStartedActivity
    }

    /** What a tap on the tool showing [tool] starts: the activity and, for a fragment host, the fragment. */
    private fun Activity.tap(tool: String) = start(tool).let { it.component?.className to it.getStringExtra("The class name of a class that extends BaseFragment") }

    @Test
    fun mineTabShowsTheUserAndOpensItsTools() {
        // loginDemo returns the session, which the member call passes under the named session
        // parameter.
        val session = Jobs.loginDemo()
        val member = Jobs.call("member", "__ewei_shopv2_member_session_1" to session)["result"].asJsonObject
        val activity = openMine()
        // The header fills in after the member data loads, so it is polled rather than read once.
        Jobs.waitUntil { activity.text(ViewIds.tv_personal_header_name) == member["nickname"].asString }
        // The balance text wraps credit2; for example, credit2 12.50 reads 余额：12.50 元.
        assertEquals("余额：${member["credit2"].asString} 元", activity.text(ViewIds.tv_personal_header_credit))
        Jobs.waitUntil { activity.text(ViewIds.tv_personal_header_pinxiaoquan_txt) == "邀请码：${member["invite_code"].asString} [复制]" }
        // Clicking the invite code copies it. The toast and the clipboard's first item confirm the
        // copy.
        Jobs.clickText(activity.window.decorView, "邀请码：${member["invite_code"].asString} [复制]")
        Jobs.waitUntil { Jobs.lastToast() == "复制成功" }
        assertEquals(member["invite_code"].asString, (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())

        // When logged in, the coupon tool opens CouponFragment inside SingleActivity.
        assertEquals(SingleActivity::class.java.name to CouponFragment::class.java.name, activity.tap("优惠券"))
        // For customer service only the activity class is checked.
        assertEquals(ChatActivity::class.java.name, activity.tap("官方客服").first)
    }

    @Test
    fun orderCountersShowTheServersCountsAndOpenTheirTabs() {
        Jobs.login()
        // Places one order through the new-member buy call, with an address from Jobs.addAddress,
        // so the server counts one unpaid order.
        Jobs.call("mdp_zone.snapup.new_member_buy", Jobs.session(), "goods_id" to "25835", "address_id" to Jobs.addAddress())
        val activity = openMine()
        // Waits until the counters' texts equal the single entry 1.
        Jobs.waitUntil { Jobs.texts(activity.window.decorView, ViewIds.tv_personal_bill_item_count) == listOf("1") }
        // Finds the counter row by its title; its count view sits two parents up.
        val unpaid = Jobs.withText(activity.window.decorView, ViewIds.tv_personal_bill_item_title, "待付款").parent.parent as View
        assertEquals("1", unpaid.findViewById<TextView>(ViewIds.tv_personal_bill_item_count)!!.text.toString())

        // For each counter, opens what it starts with MoneyJobs.open and reads the title of the
        // selected order tab.
        val tabs = listOf("待付款", "待分享", "待发货", "待收货", "评价").map { counter ->
            val orders = MoneyJobs.open(activity.start(counter))
            assertTrue(orders.supportFragmentManager.fragments[0] is MineOrderFragment)
            orders.findViewById<SlidingTabLayout>(ViewIds.stl_one_buy_record_tab)!!.run { getTitleView(currentTab)!!.text.toString() }
        }
        // The share and review counters both land on the completed tab; the others land on tabs of
        // their own name.
        assertEquals(listOf("待付款", "已完成", "待发货", "待收货", "已完成"), tabs)
    }

    @Test
    fun reviewCounterCountsTheCompletedOrders() {
        Jobs.login()
        // Keeps the order result for its wechat and orderno fields used below.
        val bill = Jobs.call("mdp_zone.snapup.new_member_buy", Jobs.session(), "goods_id" to "25835", "address_id" to Jobs.addAddress())["result"].asJsonObject
        // Moves the order to paid, then shipped, then finished, in that order, so it counts under
        // review.
        Jobs.server("confirmPaid", bill["wechat"].asString)
        Jobs.server("ship", bill["orderno"].asString)
        Jobs.call("groups.orders.finish", Jobs.session(), "id" to bill["orderno"].asString)
        val activity = openMine()
        Jobs.waitUntil { Jobs.texts(activity.window.decorView, ViewIds.tv_personal_bill_item_count) == listOf("1") }
        // The one counter showing 1 is the one under the review title.
        val review = Jobs.withText(activity.window.decorView, ViewIds.tv_personal_bill_item_title, "评价").parent.parent as View
        assertEquals("1", review.findViewById<TextView>(ViewIds.tv_personal_bill_item_count)!!.text.toString())
    }

    @Test
    fun loggedOutMineTabAsksForLoginExceptAboutUs() {
        val activity = openMine()
        // When logged out, the header shows its logged-out name view and hides the user's name.
        Jobs.waitUntil { activity.findViewById<View?>(ViewIds.tv_personal_header_name_un_login)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.tv_personal_header_name)!!.visibility)

        // The expected pair for tools that require login.
        val login = SingleActivity::class.java.name to LoginFragment::class.java.name
        assertEquals(login, activity.tap("推广分享"))
        assertEquals(login, activity.tap("官方客服"))
        // About us opens without login.
        assertEquals(SingleActivity::class.java.name to AboutUsFragment::class.java.name, activity.tap("关于我们"))
    }

    @Test
    fun expiredSessionShowsTheLoggedOutHeaderAndTheServersWord() {
        // Stores a user whose cookie value the server does not accept; the mobile only fills the
        // record.
        MdpApplication.getInstance().saveUserInfo(UserInfo().apply { cookievalue = "expired"; mobile = "13000000000" })
        val activity = openMine()
        // The server's answer to the stale session shows as this toast.
        Jobs.waitUntil { Jobs.lastToast() == "请先登录" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.tv_personal_header_name_un_login)!!.visibility)
        // With no member data the balance shows 0.
        assertEquals("余额：0 元", activity.text(ViewIds.tv_personal_header_credit))
    }

    @Test
    fun legacyShellMineTabShowsTheUser() {
        val session = Jobs.loginDemo()
        val member = Jobs.call("member", "__ewei_shopv2_member_session_1" to session)["result"].asJsonObject
        // Builds the older MainActivity directly, not through openMain. Its header shows the bare
        // credit2 in a separate money view.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_mine)!!.performClick()
        Jobs.waitUntil { activity.text(ViewIds.tv_personal_header_name) == member["nickname"].asString }
        assertEquals(member["credit2"].asString, activity.text(ViewIds.tv_personal_header_money))

        // The shell's share tool opens InvitationActiveFragment.
        assertEquals(SingleActivity::class.java.name to InvitationActiveFragment::class.java.name, activity.tap("分享推广"))
    }
}
