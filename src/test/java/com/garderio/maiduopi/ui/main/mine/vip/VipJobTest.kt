/*
 * Checks the VIP screens for a user who holds a card and for one who does not. Logged in as a card
 * holder, opening VipOpenFragment forwards to MineVipFragment and finishes itself. A fresh login
 * instead gets a toast and no VIP level. The VIP good's detail lists holders and sends a buyer
 * without an address to choose one.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.main.mine.address.AddressChooseFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VipJobTest {

    @Test
    fun aCardHolderIsSentOnToTheVipCentreThatShowsTheCard() {
        Jobs.login("13000000001")
        val open = Jobs.open(VipOpenFragment::class.java)
        // awaitOpened gives the intent that was started, and MoneyJobs.open then starts it, so the
        // centre is checked as a running screen.
        val centre = MoneyJobs.open(MoneyJobs.awaitOpened(open, MineVipFragment::class.java))
        assertTrue(open.isFinishing)

        // The level text appears only after the card data loads.
        Jobs.waitUntil { Jobs.texts(centre.window.decorView).contains("VIP2") }
        val shown = Jobs.texts(centre.window.decorView)
        // The full text list is the failure message, and the expiry line is expected to end with
        // 日到期.
        assertTrue(shown.toString(), shown.contains("我的年卡") && shown.any { it.endsWith("日到期") })
    }

    @Test
    fun withoutACardTheCentreHasNothingToShow() {
        Jobs.login()
        val centre = Jobs.open(MineVipFragment::class.java)
        Jobs.waitUntil { Jobs.lastToast() == "年卡不存在" }
        assertTrue(!Jobs.texts(centre.window.decorView).any { it.startsWith("VIP") })
    }

    @Test
    fun aVipGoodShowsTheCardHoldersAndAsksForAnAddressFirst() {
        Jobs.login()
        val detail = Jobs.open(VipGoodDetailFragment::class.java)
        val list = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_vip_good_detail)!!
        // the holders' row comes below the banner
        Jobs.waitUntil { list.scrollToPosition(1); Jobs.texts(detail.window.decorView).contains("130****0001") }

        // Buying first leads to address choice rather than payment.
        detail.findViewById<android.view.View>(R.id.tv_vip_good_detail_buy)!!.performClick()
        MoneyJobs.awaitOpened(detail, AddressChooseFragment::class.java)
    }
}
