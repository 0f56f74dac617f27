/*
 * Tests the flash-sale screen. It must open on the slot whose status marks it as running, list
 * each slot's time and status, switch the goods when another slot is tapped, and open a good as a
 * flash-sale good. Logged out, the invitation row must offer login. Logged in, it must list the
 * invited friend and copy a share link for the first new-member deal to the clipboard. Goods and
 * slots are read through Jobs.call and compared with the screen's texts.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.content.ClipboardManager
import android.content.Context
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.home.good.GoodDetailFragment
import com.garderio.maiduopi.widget.dialog.flashsale.FlashSaleInvitationUserDialog
import com.garderio.maiduopi.widget.dialog.ShareChooseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class FlashSaleJobTest {

    /**
     * Reads the first page of a slot's goods, given the slot's tip.
     */
    private fun slot(tip: String) = Jobs.call("mdp_zone.api.get_snapup_goods", "tip" to tip, "page" to "1")["result"]
        .asJsonObject["list"].asJsonArray.map { it.asJsonObject }

    private fun slotGoods(tip: String) = slot(tip).map { it["title"].asString }

    @Test
    fun flashSaleOpensOnTheRunningSlotAndSwitchesSlots() {
        Jobs.login()
        val tips = Jobs.call("mdp_zone.api.time_tip")["result"].asJsonObject["tip"].asJsonArray.map { it.asJsonObject }
        // If no slot is titled as running, indexOfFirst gives -1, and coerceAtLeast turns that
        // into the first slot.
        val running = tips.indexOfFirst { it["title"].asString == "疯抢中" }.coerceAtLeast(0)
        val screen = Jobs.open(FlashSaleFragment::class.java)
        val root = screen.window.decorView

        Jobs.waitUntil { Jobs.texts(root, R.id.tv_flash_sale_good_title) == slotGoods(tips[running]["tip"].asString) }
        assertEquals(tips.map { it["time"].asString }, Jobs.texts(root, R.id.tv_flash_sale_tab_item_title))
        assertEquals(tips.map { it["title"].asString }, Jobs.texts(root, R.id.tv_flash_sale_tab_item_status))

        // The slot after the running one, wrapping around: with 4 slots and the running one at
        // index 3, index 0 is used.
        val other = tips[(running + 1) % tips.size]
        (Jobs.withText(root, R.id.tv_flash_sale_tab_item_title, other["time"].asString).parent as android.view.View).performClick()
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_flash_sale_good_title) == slotGoods(other["tip"].asString) }

        // a good tapped opens its page as a flash-sale good, with its snap-up id, and the page loads
        val good = slot(other["tip"].asString)[0]
        Jobs.tap(Jobs.withText(root, R.id.tv_flash_sale_good_title, good["title"].asString))
        val page = MoneyJobs.awaitOpened(screen, GoodDetailFragment::class.java)
        // The three keys share one prefix, so each expected value lines up with ACTIVE_TYPE,
        // SNAP_UP_ID and GOOD_ID in that order.
        assertEquals(listOf("限时秒杀", good["snapup_id"].asString, good["goods_id"].asString), listOf("ACTIVE_TYPE", "SNAP_UP_ID", "GOOD_ID")
            .map { page.getBundleExtra("FragmentBundle")!!.getString("maiduopi.GoodDetailFragment.KEY_$it") })
        val detail = MoneyJobs.open(page).window.decorView
        Jobs.waitUntil { Jobs.texts(detail, R.id.tv_good_detail_content) == listOf(good["title"].asString) }
    }

    @Test
    fun invitedFriendsAreListedOnlyForTheLoggedInUserWhoSharesTheDeal() {
        val screen = Jobs.open(FlashSaleFragment::class.java)
        var root = screen.window.decorView
        // Logged out, the screen must both toast a request to log in and still list goods.
        Jobs.waitUntil { Jobs.lastToast() == "请先登录" && Jobs.texts(root, R.id.tv_flash_sale_good_title).isNotEmpty() }
        // logged out, the row shows no invited users' panel but the login button
        assertNull(Jobs.find(root) { it.id == R.id.cl_flash_sale_invitation_content1 })
        Jobs.tap(Jobs.find(root) { it.id == R.id.tv_flash_sale_invitation_btn_login }!!)
        MoneyJobs.awaitOpened(screen, LoginFragment::class.java)

        // Fresh users with me as the friend's recommender, so the dialog must list exactly the
        // friend.
        val me = Jobs.newUser()
        val friend = Jobs.newUser(recommend = me)
        Jobs.login(me)
        root = Jobs.open(FlashSaleFragment::class.java).window.decorView
        // The panel only exists once logged in; waitFor returns it for the tap.
        Jobs.waitFor { Jobs.find(root) { it.id == R.id.cl_flash_sale_invitation_content1 } }.performClick()
        val info = Jobs.call("mdp_zone.snapup.snapup_info", Jobs.session())["result"].asJsonObject
        // The ticket count must match snapup_times from the server's info for this session.
        assertEquals(listOf(info["snapup_times"].asString), Jobs.texts(root, R.id.tv_flash_sale_invitation_ticket_count))
        Jobs.waitUntil { ShadowDialog.getShownDialogs().any { it is FlashSaleInvitationUserDialog } }
        val dialog = ShadowDialog.getShownDialogs().first { it is FlashSaleInvitationUserDialog }.window!!.decorView
        // Here a user is named by a fixed word and the last four digits of the phone, not by the
        // masked phone the group-buy dialog shows.
        Jobs.waitUntil { Jobs.texts(dialog, R.id.tv_one_buy_detail_support_name) == listOf("用户" + friend.takeLast(4)) }

        // until the deal to share has loaded, a tap only shows the loading spinner: tap again, as a user would
        val invite = Jobs.find(root) { it.id == R.id.tv_flash_sale_invitation_btn }!!
        // Each check either finds the share dialog or taps again. performClick returns false only
        // when no click listener ran, which also ends the wait.
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is ShareChooseDialog || !invite.performClick() }
        Jobs.tap(Jobs.withText(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tv_share_dialog_title, "复制链接"))
        val deal = Jobs.call("mdp_zone.api.get_new_member_goods", "page" to "1")["result"].asJsonObject["list"].asJsonArray[0].asJsonObject
        val clipboard = MdpApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        Jobs.waitUntil { clipboard.primaryClip?.getItemAt(0)?.text?.contains("mdp://${deal["id"].asString}&") == true }
    }
}
