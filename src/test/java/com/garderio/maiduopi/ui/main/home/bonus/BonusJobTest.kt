/*
 * Tests the group-buy pages. A list, detail, spec dialog and bill lead on to a cashier with the
 * right type, price and pay number. The inviter's list shows a masked friend's phone, and a bill
 * without an address is refused. A paid order's time must show on the 24-hour clock. Each test
 * reads the goods from the server through Jobs.call and compares the screens with those values.
 * Screens started by class name are checked through the fragment-class extra, and their arguments
 * through the "FragmentBundle" bundle.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.os.Bundle
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.widget.dialog.SpecDialog
import com.garderio.maiduopi.widget.dialog.bonus.BonusInvitationDialog
import com.zhy.view.flowlayout.TagView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class BonusJobTest {

    /**
     * The intent extra's key under which a started activity names the fragment class it hosts.
     */
    private val fragmentKey = "The class name of a class that extends BaseFragment"

    /**
     * A property initialiser, so under JUnit's one-instance-per-test rule the goods list is
     * fetched afresh for every test.
     */
    private val goods = Jobs.call("mdp_tuan.goods.tuan_goods_list", "page" to "1")["result"].asJsonObject["goods"].asJsonArray
        .map { it.asJsonObject }

    @Test
    fun aGroupBuyGoesThroughItsDetailAndBillToTheCashier() {
        Jobs.login()
        Jobs.addAddress()
        val list = Jobs.open(BonusFragment::class.java)
        // The list must show every fetched title in server order before any row is tapped.
        Jobs.waitUntil { Jobs.texts(list.window.decorView, R.id.tv_bonus_good_title) == goods.map { it["title"].asString } }

        val good = goods[1]
        Jobs.tap(Jobs.withText(list.window.decorView, R.id.tv_bonus_good_title, good["title"].asString))
        Jobs.waitUntil { shadowOf(list).peekNextStartedActivity() != null }
        // The second good is used so the page shown can't be a default to the first row.
        val detail = Jobs.openNext(list)
        assertEquals(BonusGoodDetailFragment::class.java.name, detail.intent.getStringExtra(fragmentKey))
        Jobs.waitUntil { Jobs.texts(detail.window.decorView, R.id.tv_good_detail_header_title) == listOf(good["title"].asString) }
        // the status row: the tuan's countdown and how many it still needs
        assertEquals(listOf((good["all_join_num"].asInt - good["join_num"].asInt).toString()), Jobs.texts(detail.window.decorView, R.id.tv_bonus_good_status_need_count))
        // The countdown must be a running timer in the form of hours, then two-digit minutes and
        // seconds, for example "23:59:07".
        Jobs.waitUntil { Jobs.texts(detail.window.decorView, R.id.tv_bonus_good_status_timer).singleOrNull()?.matches(Regex("\\d+:\\d\\d:\\d\\d")) == true }
        // the joining users and the completed tuans each open their whole list
        for ((more, title) in listOf(R.id.tv_bonus_good_users_next_label to "在拼用户", R.id.tv_bonus_good_completed_tuan_next_label to "上期拼团")) {
            // Each label's tap must bring up a dialog whose window contains the given heading.
            Jobs.find(detail.window.decorView) { it.id == more }!!.performClick()
            Jobs.waitUntil { Jobs.text(ShadowDialog.getLatestDialog().window!!.decorView, title) != null }
        }

        Jobs.find(detail.window.decorView) { it.id == R.id.cl_good_detail_buy_o }!!.performClick()
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is SpecDialog }
        val spec = ShadowDialog.getLatestDialog().window!!.decorView
        // Buying waits until a spec tag is preselected, since the buy button needs a chosen spec.
        Jobs.waitUntil { Jobs.find(spec) { it is TagView && it.isChecked } != null }
        Jobs.find(spec) { it.id == R.id.tv_one_buy_spec_buy }!!.performClick()
        Jobs.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val bill = Jobs.openNext(detail)
        assertEquals(BonusBillFragment::class.java.name, bill.intent.getStringExtra(fragmentKey))
        // The address added at the start of the test must be the one the bill shows.
        Jobs.waitUntil { Jobs.texts(bill.window.decorView, R.id.tv_one_buy_bill_address_address) == listOf("人民路1号") }

        Jobs.find(bill.window.decorView) { it.id == R.id.tv_bill_flash_sale_pay }!!.performClick()
        Jobs.waitUntil { shadowOf(bill).peekNextStartedActivity() != null }
        // Drains every activity the bill started until the queue is empty and keeps the one
        // hosting the cashier. single throws if there is none or more than one.
        val cashier = generateSequence { shadowOf(bill).nextStartedActivity }.single { it.getStringExtra(fragmentKey) == CashierFragment::class.java.name }
        val args = cashier.getBundleExtra("FragmentBundle")!!
        assertEquals("拼团福利购", args.getString("CashierFragment.KEY_CASHIER_TYPE"))
        // The bill money is the tuan price with two decimals, for example 39.9 giving "39.90".
        assertEquals(String.format("%.2f", good["tuan_price"].asDouble), args.getString("CashierFragment.KEY_BILL_MONEY"))
        // Only the prefix of the pay number is checked, as the rest comes from the server.
        assertEquals(true, args.getString("CashierFragment.KEY_BILL_PAY_NO")?.startsWith("ME"))
    }

    @Test
    fun invitedFriendsAreListedAndABillWithoutAddressIsRefused() {
        val me = Jobs.newUser()
        // The friend is registered with me as the recommender, so the inviter's dialog must list
        // exactly this one user.
        val friend = Jobs.newUser(recommend = me)
        Jobs.login(me)
        val root = Jobs.open(BonusFragment::class.java).window.decorView
        Jobs.waitUntil { Jobs.find(root) { it.id == R.id.tv_bonus_header_recommend } != null }
        Jobs.find(root) { it.id == R.id.tv_bonus_header_recommend }!!.performClick()
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is BonusInvitationDialog }
        val invited = ShadowDialog.getLatestDialog().window!!.decorView
        // The name is the phone masked in the middle, for example 13812345678 shown as
        // 138****5678.
        Jobs.waitUntil { Jobs.texts(invited, R.id.tv_one_buy_detail_support_name) == listOf(friend.take(3) + "****" + friend.takeLast(4)) }

        // The bill is opened directly with a good id, count and total, and with no address added,
        // so it starts on the empty-address state.
        val bill = Jobs.open(BonusBillFragment::class.java, Bundle().apply {
            putString("maiduopi.BonusBillFragment.KEY_GOOD_ID", goods[0]["id"].asString)
            putString("maiduopi.BonusBillFragment.KEY_GOOD_COUNT", "1")
            putString("maiduopi.BonusBillFragment.KEY_TOTAL_MONEY", "39.90")
        })
        Jobs.waitUntil { Jobs.find(bill.window.decorView) { it.id == R.id.tv_one_buy_bill_address_empty } != null }
        Jobs.find(bill.window.decorView) { it.id == R.id.tv_bill_flash_sale_pay }!!.performClick()
        Jobs.waitUntil { Jobs.lastToast() == "请选择地址" }
        // The refusal must start nothing, so no cashier opens.
        assertEquals(null, shadowOf(bill).peekNextStartedActivity())
    }

    @Test
    fun aPaidGroupBuyIsListedWithItsAfternoonOrderTimeOnTheTwentyFourHourClock() {
        Jobs.login()
        // Places the order through the API with a new address and confirms it paid, so the record
        // list has one in-progress order to show.
        val order = Jobs.call("mdp_tuan.order.tuan_order", Jobs.session(), "ggid" to goods[0]["gid"].asString,
            "address_id" to Jobs.addAddress(), "total" to "1")["result"].asJsonObject
        Jobs.server("confirmPaid", order["wechat"].asString)
        // the phone's zone puts the order at 15 o'clock
        val placed = Date(order["createtime"].asLong * 1000)
        val zone = TimeZone.getDefault()
        // placed.time / 3_600_000 % 24 is the order's UTC hour, and the zone's offset is 15 minus
        // that hour. An order at 07:xx UTC gives +8 h, and one at 20:xx UTC gives -5 h, both of
        // which show 15:xx.
        TimeZone.setDefault(SimpleTimeZone(((15 - placed.time / 3_600_000 % 24) * 3_600_000).toInt(), "afternoon"))
        try {
            val root = Jobs.open(BonusRecordListFragment::class.java, Bundle().apply { putString("OneBuyRecordFragment.KEY_RECORD_TYPE", "在拼订单") }).window.decorView
            Jobs.waitUntil { Jobs.texts(root, R.id.tv_bonus_record_date).isNotEmpty() }
            // The expected text is formatted in the same default zone, so it must read 15:xx. A
            // 12-hour clock would show 03:xx and fail.
            assertEquals(listOf(SimpleDateFormat("yyyy-MM-dd HH:mm").format(placed)), Jobs.texts(root, R.id.tv_bonus_record_date))
        } finally {
            // Restores the JVM-wide default zone even if the assertions fail, so later tests see
            // the zone they started with.
            TimeZone.setDefault(zone)
        }
    }
}
