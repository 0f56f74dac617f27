package com.garderio.maiduopi.ui.main.mine.vip

import android.widget.EditText
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.cashier.CashierFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RechargeJobTest {

    private fun openAmountInput(): Pair<VipOpenFragment, EditText> {
        MoneyJobs.logIn()
        val activity = MoneyJobs.open(VipOpenFragment::class.java)
        Jobs.waitUntil { activity.findViewById<EditText>(R.id.et_cashier_pay_money) != null }
        return activity.supportFragmentManager.fragments[0] as VipOpenFragment to activity.findViewById<EditText>(R.id.et_cashier_pay_money)!!
    }

    @Test
    fun anAmountInTheRangeBecomesARechargeBillInTheCashier() {
        val (fragment, input) = openAmountInput()
        assertEquals("可充值99~10000", input.hint.toString())

        input.setText("100")
        fragment.requireActivity().findViewById<android.view.View>(R.id.tv_cashier_pay_btn)!!.performClick()
        var cashier: android.os.Bundle? = null
        Jobs.waitUntil {
            cashier = MoneyJobs.opened(fragment.requireActivity()).firstOrNull {
                it.getStringExtra("The class name of a class that extends BaseFragment") == CashierFragment::class.java.name
            }?.getBundleExtra("FragmentBundle")
            cashier != null
        }
        assertEquals("年卡充值", cashier!!.getString(CashierFragment.KEY_CASHIER_TYPE))
        assertEquals("100.00", cashier!!.getString(CashierFragment.KEY_BILL_MONEY))
        assertTrue(cashier!!.getString(CashierFragment.KEY_BILL_PAY_NO)!!.isNotEmpty())
        // the stand-in keeps the recharge bill of this user
        val pay = Jobs.call("mdp_card.api.recharge", "__ewei_shopv2_member_session_1" to
                com.garderio.maiduopi.MdpApplication.getInstance().cookieValue, "rechargeId" to cashier!!.getString(CashierFragment.KEY_BILL_ID)!!)
        assertEquals(1, pay["status"].asInt)
    }

    @Test
    fun theAmountIsKeptWithinTheRange() {
        val (fragment, input) = openAmountInput()
        val pay = fragment.requireActivity().findViewById<android.view.View>(R.id.tv_cashier_pay_btn)!!
        pay.performClick()
        Jobs.waitUntil { MoneyJobs.toast() == "请输入充值金额" }
        input.setText("50")
        pay.performClick()
        Jobs.waitUntil { MoneyJobs.toast() == "请最少充值99元" }
        input.setText("20000")
        assertEquals("10000", input.text.toString())
        assertTrue(MoneyJobs.opened(fragment.requireActivity()).isEmpty())
    }
}
