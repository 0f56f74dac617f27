/*
 * Drives the one-yuan-buy screens end to end under Robolectric, checking each screen's text
 * against what Jobs.call returns for the same session. The first test sets up a round with one
 * share left by making direct calls as another user. It then walks as a second user from the list
 * through the detail, spec dialog, bill and cashier to the record list and its lottery wheel.
 * Finally it logs in as the reported winner to claim the prize. The second test covers an unpaid
 * round, an empty record list and the redirect to login once user data is cleared, and the third
 * tears the list screen down before its delayed first load.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.single
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.mine.bill.OneBuyBillFragment
import com.garderio.maiduopi.widget.dialog.LotteryWheelDialog
import com.garderio.maiduopi.widget.dialog.onebuy.OneBuySpecDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class OneBuyJobTest {

    /**
     * Intent extra key under which a started activity names the fragment it hosts; assertions
     * compare its value with a fragment's Class.name.
     */
    private val fragmentKey = "The class name of a class that extends BaseFragment"

    /**
     * Page 1 of the goods list for the current session; the tests read its "goods" array and its
     * "recommendGoods" object.
     */
    private fun index() = Jobs.call("mdp_crowdfunding.check.goodsList", Jobs.session(), "page" to "1")["result"].asJsonObject

    /** The records of the user logged in now, at 参与中, once its row of [title] reads [state]. */
    private fun records(title: String, state: String) = Jobs.open(OneBuyRecordFragment::class.java).window.decorView.also { records ->
        Jobs.waitUntil { Jobs.texts(records, R.id.tv_one_buy_record_title) == listOf(title) && Jobs.texts(records, R.id.tv_one_buy_record_state) == listOf(state) }
        Jobs.tap(Jobs.withText(records, R.id.tv_one_buy_record_title, title))
    }

    @Test
    fun aOneYuanSupportPaidWithBalanceFillsTheRoundAndItsWinnerClaimsThePrize() {
        // another user has paid (by WeChat Pay) all shares of the round's but one
        Jobs.login()
        // The second good is used, and rest is its share count less one: with a cf_num of 10 the
        // other user buys 9, and the detail later reads one share left.
        val good = index()["goods"].asJsonArray[1].asJsonObject
        val rest = good["cf_num"].asInt - 1
        val other = Jobs.call("mdp_crowdfunding.api.oneBuy", Jobs.session(), "ggid" to good["id"].asString, "total" to "$rest")["result"].asJsonObject
        Jobs.call("mdp_crowdfunding.api.updateAddress", Jobs.session(), "type" to "2", "orderId" to other["payId"].asString, "addressId" to Jobs.addAddress())
        // Marks the other user's order paid through its wechat value, so those shares count before
        // the second login.
        Jobs.server("confirmPaid", other["wechat"].asString)
        val me = Jobs.login()
        Jobs.addAddress()
        // Gives the second user a balance of 1, which is what the balance payment at the cashier
        // spends on the single share.
        Jobs.server("credit", me, "1")

        val index = index()
        val goods = index["goods"].asJsonArray.map { it.asJsonObject }
        val list = Jobs.open(OneBuyFragment::class.java)
        // Titles are compared in order, so the screen must list goods in the same order as the
        // call returns them.
        Jobs.waitUntil { Jobs.texts(list.window.decorView, R.id.tv_one_buy_good_title) == goods.map { it["title"].asString } }
        // The header shows the recommended good's title, and only once.
        assertEquals(listOf(index["recommendGoods"].asJsonObject["title"].asString), Jobs.texts(list.window.decorView, R.id.tv_one_buy_header_title))

        Jobs.tap(Jobs.withText(list.window.decorView, R.id.tv_one_buy_good_title, good["title"].asString))
        Jobs.waitUntil { shadowOf(list).peekNextStartedActivity() != null }
        val detail = Jobs.openNext(list)
        assertEquals(OneBuyDetailFragment::class.java.name, detail.intent.getStringExtra(fragmentKey))
        // The header title carries seven leading spaces before the good's title, so the match
        // depends on that padding.
        Jobs.waitUntil { Jobs.texts(detail.window.decorView, R.id.tv_one_buy_detail_header_title) == listOf("       " + good["title"].asString) }
        assertEquals(listOf("还差1个开奖"), Jobs.texts(detail.window.decorView, R.id.tv_one_buy_detail_header_dis_hint))

        Jobs.find(detail.window.decorView) { it.id == R.id.tv_one_buy_detail_buy }!!.performClick()
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is OneBuySpecDialog }
        val spec = ShadowDialog.getLatestDialog().window!!.decorView
        // The buy button is clicked only after its label appears, that is once the dialog has
        // bound its data.
        Jobs.waitUntil { Jobs.texts(spec, R.id.tv_one_buy_spec_buy) == listOf("立即参与") }
        Jobs.find(spec) { it.id == R.id.tv_one_buy_spec_buy }!!.performClick()
        Jobs.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val billIntent = shadowOf(detail).nextStartedActivity
        assertEquals(OneBuyBillFragment::class.java.name, billIntent.getStringExtra(fragmentKey))
        val args = billIntent.getBundleExtra("FragmentBundle")!!
        assertEquals("一元购一元支持", args.getString("OneBuyBillFragment.KEY_ONE_BUY_BILL_TYPE"))
        assertEquals(good["id"].asString, args.getString("OneBuyBillFragment.KEY_ONE_BUY_BILL_GOOD_ID"))
        // One share is bought, exactly the share still left, so this purchase fills the round.
        assertEquals("1", args.getString("OneBuyBillFragment.KEY_ONE_BUY_BILL_COUNT"))

        // the bill, paid at the cashier with 余额支付
        val bill = MoneyJobs.open(billIntent)
        // This street is the one given by addAddress after the second login, showing that the bill
        // picked that user's address.
        Jobs.waitUntil { Jobs.texts(bill.window.decorView, R.id.tv_one_buy_bill_address_address) == listOf("人民路1号") }
        Jobs.find(bill.window.decorView) { it.id == R.id.tv_bill_one_buy_pay }!!.performClick()
        val cashier = MoneyJobs.open(MoneyJobs.awaitOpened(bill, CashierFragment::class.java))
        val payTypes = cashier.findViewById<RecyclerView>(R.id.rv_cashier_pay_type)!!
        // Waits for all three pay types to be laid out, since getChildAt(2) returns null before
        // then.
        Jobs.waitUntil { payTypes.childCount == 3 }
        Jobs.tap(payTypes.getChildAt(2))
        Jobs.waitUntil { Jobs.lastToast() == "支付成功" }
        // A successful payment moves the cashier on to the record screen.
        MoneyJobs.awaitOpened(cashier, OneBuyRecordFragment::class.java)

        // the full round under 参与中 is drawn at the wheel
        records(good["title"].asString, "待开奖")
        // waitFor keeps polling until the cast yields a LotteryWheelDialog, then returns it.
        val wheel = Jobs.waitFor { ShadowDialog.getLatestDialog() as? LotteryWheelDialog }
        Jobs.tap(wheel.requireViewById(R.id.iv_lottery_wheel_controller))
        // The spin and the draw can take a while, hence the 30-second wait for the ended title.
        Jobs.waitUntil(30_000) { wheel.requireViewById<TextView>(R.id.tv_lottery_wheel_title).text == "本期已结束" }

        // the winner, whoever it is, claims the prize by sharing; it goes to the address given at the bill
        val round = cashier.intent.getBundleExtra("FragmentBundle")!!.getString(CashierFragment.KEY_BILL_PAY_NO)!!
        Jobs.login(Jobs.call("mdp_crowdfunding.api.openReward", Jobs.session(), "id" to round)["result"].asJsonObject["user"].asJsonArray[0].asJsonObject["mobile"].asString)
        records(good["title"].asString, "待领奖")
        // takeIf skips the first wheel, which may still be the latest dialog, so only a newly
        // shown wheel counts.
        val claim = Jobs.waitFor { (ShadowDialog.getLatestDialog() as? LotteryWheelDialog)?.takeIf { it !== wheel } }
        // The share button is tapped only once the wheel page is shown.
        Jobs.waitUntil { claim.requireViewById<View>(R.id.cl_lottery_wheel_page).isShown }
        Jobs.tap(claim.requireViewById(R.id.iv_lottery_wheel_share_btn))
        Jobs.waitUntil { Jobs.text(ShadowDialog.getLatestDialog().window!!.decorView, "分享成功，恭喜您该商品已成功下单！可在订单列表中查看详细信息。") != null }
        // Orders of status 2 must hold exactly this good, showing that sharing placed the prize
        // order.
        val ordered = Jobs.call("groups.orders.get_list", Jobs.session(), "status" to "2")["result"].asJsonObject["list"].asJsonArray
        assertEquals(listOf(good["title"].asString), ordered.map { it.asJsonObject["title"].asString })
    }

    @Test
    fun anUnpaidRoundHasNoWinnersNorRecordsAndALoggedOutUserIsSentToLogin() {
        Jobs.login()
        val good = index()["goods"].asJsonArray[0].asJsonObject
        // Places a one-share order for the first good but never confirms its payment.
        Jobs.call("mdp_crowdfunding.api.oneBuy", Jobs.session(), "ggid" to good["id"].asString, "total" to "1")
        // Opens the detail straight from the good id rather than from the list.
        val detail = Jobs.open(OneBuyDetailFragment::class.java, android.os.Bundle().apply {
            putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", good["id"].asString)
        })
        Jobs.waitUntil { Jobs.texts(detail.window.decorView, R.id.tv_one_buy_detail_header_title).isNotEmpty() }
        Jobs.find(detail.window.decorView) { it.id == R.id.tv_one_buy_detail_lottery_list }!!.performClick()
        Jobs.waitUntil { Jobs.lastToast() == "暂无中奖用户" }

        val records = Jobs.open(OneBuyRecordFragment::class.java).window.decorView
        val list = Jobs.find(records) { it.id == R.id.rv_one_buy_record } as RecyclerView
        Jobs.waitUntil { list.childCount == 1 }
        // The single child holds no record title, so the unpaid order produces no record row.
        assertEquals(emptyList<String>(), Jobs.texts(list, R.id.tv_one_buy_record_title))

        // Clearing user data logs the user out before the home screen opens.
        MdpApplication.getInstance().clearUserData()
        val home = Jobs.open(OneBuyFragment::class.java)
        Jobs.waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        // Drains every started activity, since others may be started before the login screen.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.getStringExtra(fragmentKey) }.toList()
        assertTrue(started.toString(), LoginFragment::class.java.name in started)
    }

    @Test
    fun leavingTheScreenBeforeItsFirstLoadIsDueDoesNotCrash() {
        // single hands back the controller, so the test can drive the screen's lifecycle by hand.
        val screen = Jobs.single(OneBuyFragment::class.java)
        val fragment = screen.get().supportFragmentManager.fragments.filterIsInstance<OneBuyFragment>().single()
        screen.pause().stop().destroy()
        // the first load is due 240 ms after the screen opened
        Thread.sleep(400)
        // Sleeping past that delay and then idling the main looper runs whatever was posted after
        // the view was torn down; a crash there fails the test.
        shadowOf(Looper.getMainLooper()).idle()
        // After destroy the fragment must have no view.
        assertNull(fragment.view)
    }
}
