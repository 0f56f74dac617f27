/*
 * Opens CashierFragment with the same string arguments a real bill screen would pass, using values
 * the server returned for a fresh bill. The tests then wait for the pay-type list, click one route
 * at a time, and check the toast. MoneyJobs must record nothing opened, and for the recharge the
 * user's server state must stay unchanged.
 */
package com.garderio.maiduopi.ui.cashier

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.SingleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashierJobTest {

    /**
     * Each pair becomes a String argument in one Bundle. Until the list is laid out the view
     * lookup gives null, which counts as 0 children, so the wait ends only when at least one pay
     * type is shown.
     */
    private fun openCashier(vararg args: Pair<String, String>): Pair<SingleActivity, RecyclerView> {
        val activity = Jobs.open(CashierFragment::class.java, Bundle().apply { args.forEach { putString(it.first, it.second) } })
        Jobs.waitUntil { activity.findViewById<RecyclerView>(R.id.rv_cashier_pay_type)?.childCount ?: 0 > 0 }
        return activity to activity.findViewById(R.id.rv_cashier_pay_type)!!
    }

    @Test
    fun payingAnAnnualCardRechargeLeavesItUnpaid() {
        Jobs.login()
        val session = Jobs.session()
        // A recharge of 100 is prepared on the server; the cashier is expected to show it as
        // "￥100.00" along with its payNo.
        val bill = Jobs.call("mdp_card.api.prepareRecharge", session, "money" to "100")["result"].asJsonObject
        val (activity, payTypes) = openCashier(CashierFragment.KEY_CASHIER_TYPE to "年卡充值",
            CashierFragment.KEY_BILL_ID to bill["rechargeId"].asString, CashierFragment.KEY_BILL_MONEY to bill["money"].asString,
            CashierFragment.KEY_BILL_PAY_NO to bill["payNo"].asString)
        val shown = Jobs.texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf(bill["payNo"].asString, "￥100.00", "微信支付", "支付宝支付")))

        // Clicking the first item gives "未安装微信" and the second "未安装支付宝", so the first two rows are
        // the WeChat and Alipay routes.
        payTypes.getChildAt(0).performClick()
        Jobs.waitUntil { Jobs.lastToast() == "未安装微信" }
        payTypes.getChildAt(1).performClick()
        Jobs.waitUntil { Jobs.lastToast() == "未安装支付宝" }
        assertTrue(MoneyJobs.opened(activity).isEmpty())
        // A "sign" of 0 from userInfo shows the recharge did not take effect.
        assertEquals(0, Jobs.call("mdp_card.api.userInfo", session)["result"].asJsonObject["sign"].asInt)
    }

    @Test
    fun theBalanceRouteRefusesAUserWithoutBalance() {
        Jobs.login()
        val session = Jobs.session()
        // One share (total 1) of good 1 is bought. The pay number passed on is orderNo and
        // cfOrderNo joined with no separator.
        val bill = Jobs.call("mdp_crowdfunding.api.oneBuy", session, "ggid" to "1", "total" to "1")["result"].asJsonObject
        // the arguments OneBuyBillFragment hands the cashier
        val (activity, payTypes) = openCashier(CashierFragment.KEY_CASHIER_TYPE to "一元购一元支持",
            CashierFragment.KEY_BILL_WX_KEY to bill["wechat"].asString, CashierFragment.KEY_BILL_ALI_KEY to bill["alipay"].asString,
            CashierFragment.KEY_BILL_PAY_NO to bill["orderNo"].asString + bill["cfOrderNo"].asString,
            CashierFragment.KEY_BILL_MONEY to bill["all_money"].asString, CashierFragment.KEY_BILL_ID to bill["payId"].asString)
        // This cashier type lists a third route. Clicking it with an empty balance gives "余额不足"
        // and opens nothing.
        assertEquals(3, payTypes.childCount)

        payTypes.getChildAt(2).performClick()
        Jobs.waitUntil { Jobs.lastToast() == "余额不足" }
        assertTrue(MoneyJobs.opened(activity).isEmpty())
    }
}
