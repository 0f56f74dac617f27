package com.garderio.maiduopi.ui.main.home.flashsale

import android.content.ClipboardManager
import android.content.Context
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.widget.dialog.flashsale.FlashSaleInvitationUserDialog
import com.garderio.maiduopi.widget.dialog.ShareChooseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class FlashSaleJobTest {

    private fun slotGoods(tip: String) = Jobs.call("mdp_zone.api.get_snapup_goods", "tip" to tip, "page" to "1")["result"]
        .asJsonObject["list"].asJsonArray.map { it.asJsonObject["title"].asString }

    @Test
    fun flashSaleOpensOnTheRunningSlotAndSwitchesSlots() {
        Jobs.login()
        val tips = Jobs.call("mdp_zone.api.time_tip")["result"].asJsonObject["tip"].asJsonArray.map { it.asJsonObject }
        val running = tips.indexOfFirst { it["title"].asString == "疯抢中" }.coerceAtLeast(0)
        val root = Jobs.open(FlashSaleFragment::class.java).window.decorView

        Jobs.waitUntil { Jobs.texts(root, R.id.tv_flash_sale_good_item_title) == slotGoods(tips[running]["tip"].asString) }
        assertEquals(tips.map { it["time"].asString }, Jobs.texts(root, R.id.tv_flash_sale_tab_item_title))
        assertEquals(tips.map { it["title"].asString }, Jobs.texts(root, R.id.tv_flash_sale_tab_item_status))

        val other = tips[(running + 1) % tips.size]
        (Jobs.withText(root, R.id.tv_flash_sale_tab_item_title, other["time"].asString).parent as android.view.View).performClick()
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_flash_sale_good_item_title) == slotGoods(other["tip"].asString) }
    }

    @Test
    fun invitedFriendsAreListedOnlyForTheLoggedInUserWhoSharesTheDeal() {
        var root = Jobs.open(FlashSaleFragment::class.java).window.decorView
        Jobs.waitUntil { Jobs.lastToast() == "请先登录" && Jobs.texts(root, R.id.tv_flash_sale_good_item_title).isNotEmpty() }
        Jobs.find(root) { it.id == R.id.tv_flash_sale_invitation_more }!!.performClick()
        Jobs.waitUntil { true }
        assertTrue(ShadowDialog.getShownDialogs().none { it is FlashSaleInvitationUserDialog })

        val me = Jobs.newUser()
        val friend = Jobs.newUser(recommend = me)
        Jobs.login(me)
        root = Jobs.open(FlashSaleFragment::class.java).window.decorView
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_flash_sale_good_item_title).isNotEmpty() }
        Jobs.find(root) { it.id == R.id.tv_flash_sale_invitation_more }!!.performClick()
        Jobs.waitUntil { ShadowDialog.getShownDialogs().any { it is FlashSaleInvitationUserDialog } }
        val dialog = ShadowDialog.getShownDialogs().first { it is FlashSaleInvitationUserDialog }.window!!.decorView
        Jobs.waitUntil { Jobs.texts(dialog, R.id.tv_one_buy_detail_support_name) == listOf("用户" + friend.takeLast(4)) }

        // until the deal to share has loaded, a tap only shows the loading spinner: tap again, as a user would
        val invite = Jobs.find(root) { it.id == R.id.tv_flash_sale_invitation_invite }!!
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is ShareChooseDialog || !invite.performClick() }
        Jobs.tap(Jobs.withText(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tv_share_dialog_title, "复制链接"))
        val deal = Jobs.call("mdp_zone.api.get_new_member_goods", "page" to "1")["result"].asJsonObject["list"].asJsonArray[0].asJsonObject
        val clipboard = MdpApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        Jobs.waitUntil { clipboard.primaryClip?.getItemAt(0)?.text?.contains("mdp://${deal["id"].asString}&") == true }
    }
}
