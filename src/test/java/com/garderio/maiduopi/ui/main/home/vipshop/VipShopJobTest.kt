/*
 * Walks a VIP good from the shop list through its detail and spec dialog to its bill and the
 * cashier, and checks the bill's refusals. Both tests share pay, which taps the bill's pay button
 * only after it has a click listener, because that button is bound after the bill loads.
 */
package com.garderio.maiduopi.ui.main.home.vipshop

import android.os.Bundle
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.clickText
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.main.home.good.GoodDetailVipFragment
import com.garderio.maiduopi.ui.main.mine.bill.VipBillFragment
import com.garderio.maiduopi.ui.main.mine.vip.VipOpenFragment
import com.garderio.maiduopi.widget.dialog.SpecDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J39: the VIP shop, a VIP good's detail and its bill, to the cashier. */
@RunWith(RobolectricTestRunner::class)
class VipShopJobTest {

    private fun pay(bill: SingleActivity) {
        // The VIP bill reuses the flash-sale pay button id, and a click made before its listener
        // is set would do nothing.
        Jobs.waitUntil { Jobs.find(bill.window.decorView) { it.id == R.id.tv_bill_flash_sale_pay }?.hasOnClickListeners() == true }
        Jobs.find(bill.window.decorView) { it.id == R.id.tv_bill_flash_sale_pay }!!.performClick()
    }

    @Test
    fun aCardHolderBuysAVipGoodAtTheLevelPrice() {
        // This account is expected to hold a card, because its bill goes on to the cashier rather
        // than to VipOpenFragment.
        Jobs.login("13000000001")
        Jobs.addAddress()
        // Called without a session, and the shop's titles must match this list in order.
        val goods = Jobs.call("mdp_card.card_member.card_goods", "page" to "1")["result"].asJsonObject["list"].asJsonArray.map { it.asJsonObject }
        val shop = Jobs.open(VipShopFragment::class.java)
        Jobs.waitUntil { Jobs.texts(shop.window.decorView, R.id.tv_flash_sale_good_title) == goods.map { it["title"].asString } }

        Jobs.tap(Jobs.withText(shop.window.decorView, R.id.tv_flash_sale_good_title, goods[0]["title"].asString))
        val detail = MoneyJobs.open(MoneyJobs.awaitOpened(shop, GoodDetailVipFragment::class.java))
        Jobs.waitUntil { Jobs.find(detail.window.decorView) { it.id == R.id.cl_good_detail_buy_o }?.hasOnClickListeners() == true }
        Jobs.find(detail.window.decorView) { it.id == R.id.cl_good_detail_buy_o }!!.performClick()
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is SpecDialog }
        val spec = ShadowDialog.getLatestDialog().window!!.decorView
        Jobs.clickText(spec, "500g")
        // Picking VIP2 is what makes the cashier amount equal to the good's two_level_price.
        Jobs.clickText(spec, "VIP2")
        Jobs.find(spec) { it.id == R.id.tv_one_buy_spec_buy }!!.performClick()

        val bill = MoneyJobs.open(MoneyJobs.awaitOpened(detail, VipBillFragment::class.java))
        pay(bill)
        val args = MoneyJobs.awaitOpened(bill, CashierFragment::class.java).getBundleExtra("FragmentBundle")!!
        assertEquals(goods[0]["two_level_price"].asString, args.getString("CashierFragment.KEY_BILL_MONEY"))
    }

    @Test
    fun aBillNeedsAnAddressAndACardWithoutWhichTheUserIsSentToOpenOne() {
        Jobs.login()
        val args = Bundle().apply {
            // A fixed good, spec, level and money, in the shape the detail passes them.
            putString("maiduopi.VipBillFragment.KEY_GOOD_ID", "25836")
            putString(GoodDetailVipFragment.KEY_GOOD_SPEC_ID, "1")
            putString(GoodDetailVipFragment.KEY_GOOD_SPEC_LEVEL, "1")
            putString(GoodDetailVipFragment.KEY_TOTAL_MONEY, "39.90")
        }
        // With no address yet, paying stops at the toast that asks for one.
        pay(Jobs.open(VipBillFragment::class.java, args))
        Jobs.waitUntil { Jobs.lastToast() == "请选择地址" }

        Jobs.addAddress()
        val bill = Jobs.open(VipBillFragment::class.java, args)
        pay(bill)
        // The default login holds no card, so paying sends the user to VipOpenFragment with a
        // toast.
        MoneyJobs.awaitOpened(bill, VipOpenFragment::class.java)
        assertEquals("请先开通年卡", Jobs.lastToast())
    }
}
