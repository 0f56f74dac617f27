package com.garderio.maiduopi.ui.main.home.onebuy

import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.mine.bill.OneBuyBillFragment
import com.garderio.maiduopi.widget.dialog.onebuy.OneBuySpecDialog
import org.junit.Assert.assertEquals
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

    private val fragmentKey = "The class name of a class that extends BaseFragment"

    private fun index() = Jobs.call("mdp_crowdfunding.check.goodsList", Jobs.session(), "page" to "1")["result"].asJsonObject

    @Test
    fun aOneYuanSupportGoesFromTheListThroughTheDetailToTheBill() {
        Jobs.login()
        val index = index()
        val goods = index["goods"].asJsonArray.map { it.asJsonObject }
        val list = Jobs.open(OneBuyFragment::class.java)
        Jobs.waitUntil { Jobs.texts(list.window.decorView, R.id.tv_one_buy_good_title) == goods.map { it["title"].asString } }
        assertEquals(listOf(index["recommendGoods"].asJsonObject["title"].asString), Jobs.texts(list.window.decorView, R.id.tv_one_buy_header_title))

        val good = goods[1]
        Jobs.tap(Jobs.withText(list.window.decorView, R.id.tv_one_buy_good_title, good["title"].asString))
        Jobs.waitUntil { shadowOf(list).peekNextStartedActivity() != null }
        val detail = Jobs.openNext(list)
        assertEquals(OneBuyDetailFragment::class.java.name, detail.intent.getStringExtra(fragmentKey))
        Jobs.waitUntil { Jobs.texts(detail.window.decorView, R.id.tv_one_buy_detail_header_title) == listOf("       " + good["title"].asString) }
        assertEquals(listOf("还差${good["cf_num"].asString}个开奖"), Jobs.texts(detail.window.decorView, R.id.tv_one_buy_detail_header_dis_hint))

        Jobs.find(detail.window.decorView) { it.id == R.id.tv_one_buy_detail_buy }!!.performClick()
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is OneBuySpecDialog }
        val spec = ShadowDialog.getLatestDialog().window!!.decorView
        Jobs.waitUntil { Jobs.texts(spec, R.id.tv_one_buy_spec_buy) == listOf("立即参与") }
        Jobs.find(spec) { it.id == R.id.tv_one_buy_spec_buy }!!.performClick()
        Jobs.waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val bill = shadowOf(detail).nextStartedActivity
        assertEquals(OneBuyBillFragment::class.java.name, bill.getStringExtra(fragmentKey))
        val args = bill.getBundleExtra("FragmentBundle")!!
        assertEquals("一元购一元支持", args.getString("OneBuyBillFragment.KEY_ONE_BUY_BILL_TYPE"))
        assertEquals(good["id"].asString, args.getString("OneBuyBillFragment.KEY_ONE_BUY_BILL_GOOD_ID"))
        assertEquals("1", args.getString("OneBuyBillFragment.KEY_ONE_BUY_BILL_COUNT"))
    }

    @Test
    fun anUnpaidRoundHasNoWinnersNorRecordsAndALoggedOutUserIsSentToLogin() {
        Jobs.login()
        val good = index()["goods"].asJsonArray[0].asJsonObject
        Jobs.call("mdp_crowdfunding.api.oneBuy", Jobs.session(), "ggid" to good["id"].asString, "total" to "1")
        val detail = Jobs.open(OneBuyDetailFragment::class.java, android.os.Bundle().apply {
            putString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID", good["id"].asString)
        })
        Jobs.waitUntil { Jobs.texts(detail.window.decorView, R.id.tv_one_buy_detail_header_title).isNotEmpty() }
        Jobs.find(detail.window.decorView) { it.id == R.id.tv_one_buy_detail_lottery_list }!!.performClick()
        Jobs.waitUntil { Jobs.lastToast() == "暂无中奖用户" }

        val records = Jobs.open(OneBuyRecordFragment::class.java).window.decorView
        val list = Jobs.find(records) { it.id == R.id.rv_one_buy_record } as RecyclerView
        Jobs.waitUntil { list.childCount == 1 }
        assertEquals(emptyList<String>(), Jobs.texts(list, R.id.tv_one_buy_record_title))

        MdpApplication.getInstance().clearUserData()
        val home = Jobs.open(OneBuyFragment::class.java)
        Jobs.waitUntil { shadowOf(home).peekNextStartedActivity() != null }
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.getStringExtra(fragmentKey) }.toList()
        assertTrue(started.toString(), LoginFragment::class.java.name in started)
    }
}
