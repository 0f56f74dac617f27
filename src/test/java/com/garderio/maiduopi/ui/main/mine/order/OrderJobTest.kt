/*
 * Drives the orders screen through an order's states, each time opened at the tab given by
 * KEY_CUR_INDEX: an unpaid order is cancelled, a paid and shipped one is received and deleted, and
 * a failed load-more is retried. Orders are placed and moved along through direct calls. Each test
 * waits for the order number on screen before acting, and afterwards checks the server's list for
 * that status.
 */
package com.garderio.maiduopi.ui.main.mine.order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.clickText
import com.garderio.maiduopi.failsOffline
import com.garderio.maiduopi.ui.SingleActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderJobTest {

    /**
     * The login runs before session is read, because initializers run in declaration order.
     */
    init { Jobs.login() }
    private val session = Jobs.session()

    /** An unpaid ¥1 new-member order of this user, and the orders screen open at 待付款, as the Mine counters open it. */
    private fun unpaidOrder(): Pair<SingleActivity, String> {
        val address = Jobs.addAddress()
        // A ¥1 new-member order, left unpaid.
        val orderNo = Jobs.call("mdp_zone.snapup.new_member_buy", session, "goods_id" to "25835", "address_id" to address)["result"].asJsonObject["orderno"].asString
        // Index 1 opens the tab that lists this unpaid order.
        val activity = Jobs.open(MineOrderFragment::class.java, Bundle().apply { putString(MineOrderFragment.KEY_CUR_INDEX, "1") })
        Jobs.waitUntil { Jobs.texts(activity.window.decorView).contains("订单号：$orderNo") }
        return activity to orderNo
    }

    @Test
    fun anUnpaidOrderIsListedAndCancelledWithAReason() {
        val (activity, orderNo) = unpaidOrder()
        val shown = Jobs.texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("待付款", "散养土鸡蛋 30枚", "x 1")))
        // The check uses contains rather than equals, so other text in that view does not matter.
        assertTrue(activity.findViewById<TextView>(R.id.tv_mine_order_money_total)!!.text.contains("1.00"))

        activity.findViewById<TextView>(R.id.tv_mine_order_btn_cancel)!!.performClick()
        // Waits for the reason dialog's submit button, because the dialog appears only after the
        // click.
        Jobs.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_bill_cancel_submit) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // A reason is picked before submitting.
        dialog.findViewById<TextView>(R.id.tv_bill_cancel_reason2)!!.performClick()
        dialog.findViewById<TextView>(R.id.tv_bill_cancel_submit)!!.performClick()
        Jobs.waitUntil { Jobs.lastToast() == "取消成功" }
        Jobs.waitUntil { !Jobs.texts(activity.window.decorView).contains("订单号：$orderNo") }
        // No unpaid order remains on the server.
        assertEquals(0, Jobs.call("groups.orders.get_list", session, "status" to "1")["result"].asJsonObject["list"].asJsonArray.size())
    }

    @Test
    fun aPaidAndShippedOrderIsReceivedAndThenDeleted() {
        val bill = Jobs.call("mdp_zone.snapup.new_member_buy", session, "goods_id" to "25835", "address_id" to Jobs.addAddress())["result"].asJsonObject
        val orderNo = bill["orderno"].asString
        // Marks the order paid and then shipped, which places it on the tab at index 3.
        Jobs.server("confirmPaid", bill["wechat"].asString)
        Jobs.server("ship", orderNo)
        val activity = Jobs.open(MineOrderFragment::class.java, Bundle().apply { putString(MineOrderFragment.KEY_CUR_INDEX, "3") })
        Jobs.waitUntil { Jobs.texts(activity.window.decorView).containsAll(listOf("订单号：$orderNo", "待收货")) }
        Jobs.tap(activity.findViewById(R.id.tv_mine_order_btn_receive)!!)
        // The latest dialog is the confirmation, and its submit completes the receipt.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_text_hint_submit)!!.performClick()
        Jobs.waitUntil { Jobs.lastToast() == "收货成功" }
        // A received order leaves the 待收货 tab.
        Jobs.waitUntil { !Jobs.texts(activity.window.decorView).contains("订单号：$orderNo") }

        // Switches tabs by label to find the completed order.
        Jobs.clickText(activity.window.decorView, "已完成")
        Jobs.waitUntil { Jobs.texts(activity.window.decorView).containsAll(listOf("订单号：$orderNo", "已完成")) }
        Jobs.tap(activity.findViewById(R.id.tv_mine_order_btn_delete)!!)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_text_hint_submit)!!.performClick()
        Jobs.waitUntil { Jobs.lastToast() == "删除成功" }
        Jobs.waitUntil { !Jobs.texts(activity.window.decorView).contains("订单号：$orderNo") }
        // The status 4 list is empty after the delete.
        assertEquals(0, Jobs.call("groups.orders.get_list", session, "status" to "4")["result"].asJsonObject["list"].asJsonArray.size())
    }

    @Test
    fun aLoadMoreThatFailsWithNoNetworkAsksForTheSamePageAgain() {
        // eleven unpaid orders: a page of ten, and the first one alone on the next page
        val orders = (1..11).map { Jobs.call("mdp_crowdfunding.order.placeOrder", session, "ggid" to "1", "total" to "1")["result"].asJsonObject["orderNo"].asString }
        val activity = Jobs.open(MineOrderFragment::class.java, Bundle().apply { putString(MineOrderFragment.KEY_CUR_INDEX, "1") })
        // Following the split above, the last-placed order is on the first page, so its number
        // appearing means page one has loaded.
        Jobs.waitUntil { Jobs.texts(activity.window.decorView).contains("订单号：${orders.last()}") }
        // Walks up from that order's text to the nearest SmartRefreshLayout, the view that loads
        // more.
        val more = generateSequence<View>(Jobs.text(activity.window.decorView, "订单号：${orders.last()}")) { it.parent as? View }
            .filterIsInstance<SmartRefreshLayout>().first()
        // The order list reuses the record list's id.
        val bills = more.requireViewById<RecyclerView>(R.id.rv_one_buy_record).adapter!!
        Jobs.waitUntil { bills.itemCount == 10 }

        // This load-more runs under failsOffline, so it is made to fail as if there were no
        // network.
        Jobs.failsOffline(more) { autoLoadMore() }
        // The retry must ask for page 2 again. Had the page counter moved on after the failure, it
        // would ask for page 3, which is empty, and the count would stay at 10.
        more.autoLoadMore()
        Jobs.waitUntil { bills.itemCount == 11 }
    }
}
