/*
 * Checks the recharge amount field of VipOpenFragment and its hand-off to the cashier. Each test
 * instance logs in in init before its fields are set. input() waits for the field and pay() taps
 * the pay button. An amount within range opens CashierFragment with a recharge bill. An empty or
 * too-small amount is refused with a toast, and a too-large one is capped as it is typed.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import android.view.View
import android.widget.EditText
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RechargeJobTest {

    /**
     * init runs before the property initializers that follow it, so the session and the opened
     * screen belong to the logged-in user.
     */
    init { Jobs.login() }
    private val session = Jobs.session()
    private val activity: SingleActivity = Jobs.open(VipOpenFragment::class.java)

    private fun input(): EditText {
        Jobs.waitUntil { activity.findViewById<EditText>(R.id.et_cashier_pay_money) != null }
        return activity.findViewById(R.id.et_cashier_pay_money)!!
    }

    private fun pay() = activity.findViewById<View>(R.id.tv_cashier_pay_btn)!!.performClick()

    @Test
    fun anAmountInTheRangeBecomesARechargeBillInTheCashier() {
        val input = input()
        // The hint gives the allowed range, 99 to 10000.
        assertEquals("可充值99~10000", input.hint.toString())

        input.setText("100")
        pay()
        val cashier = MoneyJobs.awaitOpened(activity, CashierFragment::class.java).getBundleExtra("FragmentBundle")!!
        assertEquals("年卡充值", cashier.getString(CashierFragment.KEY_CASHIER_TYPE))
        // The bill amount has two decimals, so an input of 100 becomes "100.00".
        assertEquals("100.00", cashier.getString(CashierFragment.KEY_BILL_MONEY))
        assertTrue(cashier.getString(CashierFragment.KEY_BILL_PAY_NO)!!.isNotEmpty())
        // the stand-in keeps this user's recharge bill
        assertEquals(1, Jobs.call("mdp_card.api.recharge", session, "rechargeId" to cashier.getString(CashierFragment.KEY_BILL_ID)!!)["status"].asInt)
    }

    @Test
    fun theAmountIsKeptWithinTheRange() {
        val input = input()
        pay()
        Jobs.waitUntil { Jobs.lastToast() == "请输入充值金额" }
        input.setText("50")
        pay()
        Jobs.waitUntil { Jobs.lastToast() == "请最少充值99元" }
        // An amount above the maximum is replaced by 10000 as soon as it is set, not when paying.
        input.setText("20000")
        assertEquals("10000", input.text.toString())
        // None of the refused attempts started the cashier.
        assertTrue(MoneyJobs.opened(activity).isEmpty())
    }

    @Test
    fun aLongRunOfDigitsIsCappedToo() {
        val input = input()
        // Eleven digits are capped the same way, to 10000.
        input.setText("99999999999")
        assertEquals("10000", input.text.toString())
    }
}
