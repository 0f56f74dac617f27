/*
 * Opens the flash-sale bill with the extras the good detail gives it, then pays and checks the
 * cashier's arguments and the unpaid order the server now holds. bill waits until the pay button
 * is bound, so every pay tap reaches its listener.
 */
package com.garderio.maiduopi.ui.main.mine.bill

import android.os.Bundle
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.widget.dialog.flashsale.FlashSaleGuideDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J30: the flash-sale and new-member bill, from the good detail's buy to the cashier. */
@RunWith(RobolectricTestRunner::class)
class FlashSaleBillJobTest {

    /** The bill as GoodDetailFragment.openFlashSaleBill opens it (a new-member buy has no snap-up id), with its address shown. */
    private fun bill(goodId: String, money: String, snapUpId: String? = null): SingleActivity {
        val bill = Jobs.open(FlashSaleBillFragment::class.java, Bundle().apply {
            putString(FlashSaleBillFragment.KEY_GOOD_ID, goodId)
            putString(FlashSaleBillFragment.KEY_GOOD_TITLE, "秒杀好物")
            putString(FlashSaleBillFragment.KEY_TOTAL_MONEY, money)
            // The snap-up id is put only when one is given, and a new-member bill goes without it.
            snapUpId?.let { putString(FlashSaleBillFragment.KEY_SNAP_UP_ID, it) }
        })
        Jobs.waitUntil { Jobs.find(bill.window.decorView) { it.id == R.id.tv_bill_flash_sale_pay }?.hasOnClickListeners() == true }
        return bill
    }

    private fun pay(bill: SingleActivity) = Jobs.find(bill.window.decorView) { it.id == R.id.tv_bill_flash_sale_pay }!!.performClick()

    @Test
    fun aFlashSaleBillOrdersTheGoodAndGoesToTheCashier() {
        Jobs.login()
        Jobs.addAddress()
        val bill = bill("25833", "9.90", snapUpId = "1")
        assertEquals(listOf("人民路1号"), Jobs.texts(bill.window.decorView, R.id.tv_one_buy_bill_address_address))
        pay(bill)
        val args = MoneyJobs.awaitOpened(bill, CashierFragment::class.java).getBundleExtra("FragmentBundle")!!
        // The bill closes itself on handing over to the cashier.
        assertTrue(bill.isFinishing)
        // Exactly one unpaid order exists, and its number becomes the cashier's pay number.
        val order = Jobs.call("groups.orders.get_list", Jobs.session(), "status" to "1")["result"].asJsonObject["list"].asJsonArray.single().asJsonObject
        assertEquals(listOf("限时秒杀", "9.90", order["orderno"].asString),
            listOf("KEY_CASHIER_TYPE", "KEY_BILL_MONEY", "KEY_BILL_PAY_NO").map { args.getString("CashierFragment.$it") })
    }

    @Test
    fun noAddressIsRefusedAndAfterTheNewMemberBuyTheUserIsAskedToInvite() {
        Jobs.login()
        var bill = bill("25835", "1.00")
        pay(bill)
        // Without an address the tap stops at this toast.
        Jobs.waitUntil { Jobs.lastToast() == "请选择地址" }

        // the new-member ¥1 buy goes to the cashier; after it the user is no new member and is asked to invite
        Jobs.addAddress()
        bill = bill("25835", "1.00")
        pay(bill)
        assertEquals("1.00", MoneyJobs.awaitOpened(bill, CashierFragment::class.java).getBundleExtra("FragmentBundle")!!.getString("CashierFragment.KEY_BILL_MONEY"))
        // A fresh bill for another good, paid after that buy, brings up the guide dialog.
        pay(bill("25834", "1.00"))
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is FlashSaleGuideDialog }
    }

    @Test
    fun aBillOpenedWithoutAPriceCanStillBePaid() {
        Jobs.login()
        Jobs.addAddress()
        // An empty money extra must still let the bill reach the cashier.
        val bill = bill("25833", "", snapUpId = "1")
        pay(bill)
        MoneyJobs.awaitOpened(bill, CashierFragment::class.java)
    }
}
