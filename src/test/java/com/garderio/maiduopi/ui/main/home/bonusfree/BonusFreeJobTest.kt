/*
 * Tests the free-goods pages opened by class name. A bill is refused without credit and then paid
 * after a ¥100 recharge leaves a balance of 90.10. The recharge button must open the cashier for
 * the amount the server prepares. Each ledger type must get its own title and be able to load a
 * next page. Server state is set up through Jobs.call and Jobs.server, and the started screens are
 * followed with MoneyJobs.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

import android.os.Bundle
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.finishes
import com.garderio.maiduopi.R
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.main.mine.order.MineOrderFragment
import com.garderio.maiduopi.widget.dialog.SpecDialog
import com.garderio.maiduopi.widget.dialog.bonusfree.CapitalRechargeDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhy.view.flowlayout.TagView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J48: nothing but the v2 home starts BonusFreeFragment, so it is opened in SingleActivity by class name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class BonusFreeJobTest {

    @Test
    fun aFreeGoodsBillIsRefusedWithoutCreditAndPaidWithTheCreditOfARecharge() {
        Jobs.login()
        Jobs.addAddress()
        // Only the goods' titles are kept, in server order, for comparison with the home list.
        val goods = Jobs.call("mdp_recharge.goods.recharge_goods_list", "page" to "1")["result"].asJsonObject["goods"].asJsonArray
            .map { it.asJsonObject["title"].asString }
        val home = Jobs.open(BonusFreeFragment::class.java)
        Jobs.waitUntil { Jobs.texts(home.window.decorView, R.id.tv_bonus_free_home_good_title) == goods }
        // A fresh login starts with no credit, so the header shows 0.00.
        assertEquals(listOf("0.00"), Jobs.texts(home.window.decorView, R.id.tv_bonus_free_home_header_money))

        Jobs.tap(Jobs.withText(home.window.decorView, R.id.tv_bonus_free_home_good_title, goods[1]))
        // The second good is chosen so a wrong row would show up as a title mismatch on the
        // detail.
        val detail = MoneyJobs.open(MoneyJobs.awaitOpened(home, BonusFreeGoodDetailFragment::class.java))
        Jobs.waitUntil { Jobs.texts(detail.window.decorView, R.id.tv_good_detail_title) == listOf(goods[1]) }

        Jobs.find(detail.window.decorView) { it.id == R.id.cl_good_detail_buy_o }!!.performClick()
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is SpecDialog }
        val spec = ShadowDialog.getLatestDialog().window!!.decorView
        // A preselected spec tag must exist before buying, as on the group-buy page.
        Jobs.waitUntil { Jobs.find(spec) { it is TagView && it.isChecked } != null }
        Jobs.find(spec) { it.id == R.id.tv_one_buy_spec_buy }!!.performClick()
        val bill = MoneyJobs.open(MoneyJobs.awaitOpened(detail, BonusFreeBillFragment::class.java))
        Jobs.waitUntil { Jobs.texts(bill.window.decorView, R.id.tv_one_buy_bill_address_address) == listOf("人民路1号") }

        Jobs.find(bill.window.decorView) { it.id == R.id.tv_bill_flash_sale_pay }!!.performClick()
        // Without credit the bill must only toast: nothing is started and the bill stays open for
        // a retry.
        Jobs.waitUntil { Jobs.lastToast() == "购物金不足" }
        assertEquals(emptyList<Any>(), MoneyJobs.opened(bill))
        assertEquals(false, bill.isFinishing)

        // a recharge of ¥100 of credit, confirmed as WeChat Pay would, pays the ¥9.90 bill
        Jobs.server("confirmPaid", Jobs.call("mdp_recharge.order.recharge", Jobs.session(), "money" to "100")["result"].asJsonObject["wechat"].asString)
        // The same bill is paid again, without reopening, after the credit arrives on the server.
        Jobs.find(bill.window.decorView) { it.id == R.id.tv_bill_flash_sale_pay }!!.performClick()
        Jobs.waitUntil { Jobs.lastToast() == "支付成功" }
        // A paid bill must lead to the user's order list.
        MoneyJobs.awaitOpened(bill, MineOrderFragment::class.java)
        val after = Jobs.open(BonusFreeFragment::class.java)
        // A freshly opened home reads the new balance: 0 + 100 − 9.90 = 90.10.
        Jobs.waitUntil { Jobs.texts(after.window.decorView, R.id.tv_bonus_free_money_yue) == listOf("90.10") }
    }

    @Test
    fun theRechargeButtonOpensTheCashierForTheCreditAmountAndTheLedgersAreTitledByType() {
        Jobs.login()
        // The amount the server prepares for a recharge is what both the dialog and the cashier
        // must show.
        val money = Jobs.call("mdp_recharge.order.prepare_recharge", Jobs.session())["result"].asJsonObject["money"].asString
        val home = Jobs.open(BonusFreeFragment::class.java)
        Jobs.waitUntil { Jobs.find(home.window.decorView) { it.id == R.id.tv_bonus_free_home_header_btn } != null }
        Jobs.tap(Jobs.find(home.window.decorView) { it.id == R.id.tv_bonus_free_home_header_btn }!!)
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is CapitalRechargeDialog }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The dialog title is the amount behind a full-width yuan sign.
        assertEquals(listOf("￥$money"), Jobs.texts(dialog, R.id.tv_capital_recharge_title))
        Jobs.find(dialog) { it.id == R.id.tv_capital_recharge_btn }!!.performClick()
        val args = MoneyJobs.awaitOpened(home, CashierFragment::class.java).getBundleExtra("FragmentBundle")!!
        // This test reads the keys as CashierFragment constants, while BonusJobTest reads them as
        // literal strings.
        assertEquals("免费购", args.getString(CashierFragment.KEY_CASHIER_TYPE))
        assertEquals(money, args.getString(CashierFragment.KEY_BILL_MONEY))

        for ((type, title) in listOf("购物金" to "购物金明细", "佣金" to "佣金明细")) {
            // Each ledger is opened with its type, and the title must name that type's details.
            val ledger = Jobs.open(BonusDetailFragment::class.java, Bundle().apply { putString("BonusDetailFragment.DETAIL_TYPE", type) })
            assertEquals(listOf(title), Jobs.texts(ledger.window.decorView, R.id.tv_bonus_free_detail_title))
            // loading more ends once the next page has come
            val more = ledger.requireViewById<SmartRefreshLayout>(R.id.srl_bonus_free_detail)
            // Loading more waits until the latest dialog has closed, so the first page's load is
            // over before the next page is requested.
            Jobs.waitUntil { !ShadowDialog.getLatestDialog().isShowing }
            Jobs.finishes(more) { autoLoadMore() }
        }
    }
}
