/*
 * Follows the VIP good purchase from address choice to the recharge cashier. The detail screen
 * comes from Jobs.single and is kept so it can be paused and resumed after the address screen
 * finishes. After that, the test expects the good-choice dialog. Buying the preselected good leads
 * to VipOpen2Fragment with the card price, and its buy button opens CashierFragment and finishes
 * the offer. A card holder who opens the offer is sent to the VIP centre instead.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import android.os.Bundle
import android.view.View
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.single
import com.garderio.maiduopi.ui.cashier.CashierFragment
import com.garderio.maiduopi.ui.main.mine.address.AddressChooseFragment
import com.garderio.maiduopi.widget.dialog.vip.VipGoodChooseDialog
import com.zhy.view.flowlayout.TagView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J53: the VIP good, once an address is chosen, leads to VipOpen2Fragment, whose buy button opens the card recharge. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class VipOpen2JobTest {

    @Test
    fun aChosenAddressAndGoodLeadToTheCardOfferAndOnToTheRechargeCashier() {
        Jobs.login()
        // An address must exist so that the choose list has a row to pick.
        Jobs.addAddress()
        val screen = Jobs.single(VipGoodDetailFragment::class.java)
        val detail = screen.get()
        detail.findViewById<View>(R.id.tv_vip_good_detail_buy)!!.performClick()
        val choose = MoneyJobs.open(MoneyJobs.awaitOpened(detail, AddressChooseFragment::class.java))
        Jobs.waitUntil { choose.findViewById<View>(R.id.tv_address_choose_name) != null }
        (choose.findViewById<View>(R.id.tv_address_choose_name)!!.parent as View).performClick()
        // Picking the row finishes the choose screen.
        Jobs.waitUntil { choose.isFinishing }

        // Pausing and resuming plays out the lifecycle the detail screen goes through when the
        // address screen closes over it.
        screen.pause().resume()
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is VipGoodChooseDialog }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // Buying waits until a tag in the dialog is checked, so a good is already selected.
        Jobs.waitUntil { Jobs.find(dialog) { it is TagView && it.isChecked } != null }
        Jobs.find(dialog) { it.id == R.id.tv_vip_good_choose_buy }!!.performClick()
        val offer = MoneyJobs.open(MoneyJobs.awaitOpened(detail, VipOpen2Fragment::class.java))
        // The expected price is recharge_card_money of the first default card good, read from the
        // server.
        val money = Jobs.call("mdp_api.api.get_default_card_goods", Jobs.session())["result"].asJsonObject["goods"].asJsonArray[0]
            .asJsonObject["recharge_card_money"].asString
        assertEquals(money, offer.intent.getBundleExtra("FragmentBundle")!!.getString(VipOpen2Fragment.KEY_RECHARGE_MONEY))

        val buy = offer.findViewById<View>(R.id.tv_vip_open2_buy)!!
        // The click listener is set only once the offer has loaded, and a click before that would
        // do nothing.
        Jobs.waitUntil { buy.hasOnClickListeners() }
        buy.performClick()
        val cashier = MoneyJobs.awaitOpened(offer, CashierFragment::class.java).getBundleExtra("FragmentBundle")!!
        assertEquals("年卡充值", cashier.getString(CashierFragment.KEY_CASHIER_TYPE))
        // The cashier shows the price with two decimals, so "240" becomes "240.00".
        assertEquals("%.2f".format(money.toDouble()), cashier.getString(CashierFragment.KEY_BILL_MONEY))
        assertTrue(offer.isFinishing)
    }

    @Test
    fun aCardHolderIsSentFromTheOfferToTheVipCentre() {
        Jobs.login("13000000001")
        // Even with a price passed in, a card holder is sent straight on to the VIP centre.
        val offer = Jobs.open(VipOpen2Fragment::class.java, Bundle().apply { putString(VipOpen2Fragment.KEY_RECHARGE_MONEY, "240") })
        MoneyJobs.awaitOpened(offer, MineVipFragment::class.java)
        assertEquals("您已开通年卡", Jobs.lastToast())
        assertTrue(offer.isFinishing)
    }
}
