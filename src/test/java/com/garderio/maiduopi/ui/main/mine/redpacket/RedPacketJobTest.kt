/*
 * Runs the red-packet screen end to end under Robolectric and checks what the UI shows against
 * what the server returns through Jobs.call with the current session. Each test logs in first,
 * then opens RedPacketFragment with Jobs.open. It then polls with Jobs.waitUntil or Jobs.waitFor
 * until the asynchronous loads reach the view tree. The three tests cover opening the first packet
 * and keeping its cash, sharing for help and seeing the invited friend listed, and spinning the
 * turntable, whose result the server decides.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.main.pdd.PDDMainActivity
import com.garderio.maiduopi.widget.dialog.redpacket.RedPacketHelpDialog
import com.garderio.maiduopi.widget.dialog.redpacket.TurntableDialog
import java.time.Duration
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
class RedPacketJobTest {

    @Test
    fun theFirstRedPacketIsOpenedAndItsCashKept() {
        Jobs.login()
        var activity = Jobs.open(RedPacketFragment::class.java)
        // The header money text appears only after the packet data has loaded, so this wait puts
        // the server check below after the screen's own request.
        Jobs.waitUntil { Jobs.texts(activity.window.decorView, R.id.tv_packet_open_header_money).isNotEmpty() }
        // Asks the server for the same bag the screen showed; a status of 0 is the expected reply,
        // and firstMoney is the amount the header must match.
        val bag = Jobs.call("mdp_redbag.redbag", Jobs.session())
        assertEquals(0, bag["status"].asInt)
        val first = bag["result"].asJsonObject["firstMoney"].asString
        assertEquals(listOf(first), Jobs.texts(activity.window.decorView, R.id.tv_packet_open_header_money))

        // Withdrawing finishes this activity and starts the main activity; nextStartedActivity
        // pops that intent from the shadow, so the assertion reads the start caused by this click.
        Jobs.find(activity.window.decorView) { it.id == R.id.tv_packet_open_header_withdraw }!!.performClick()
        Jobs.waitUntil { activity.isFinishing }
        assertEquals(PDDMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // activePage is queried with the bag's id to show that the opened amount was stored by the
        // server and not only displayed.
        val page = Jobs.call("mdp_redbag.redbag.activePage", Jobs.session(), "id" to bag["result"].asJsonObject["id"].asString)
        assertEquals(first, page["result"].asJsonObject["money"].asString)

        // Once the bag has been opened, reopening the screen is expected to show the
        // tv_red_packet_header_money header instead of the first-open header.
        activity = Jobs.open(RedPacketFragment::class.java)
        Jobs.waitUntil { Jobs.find(activity.window.decorView) { it.id == R.id.tv_red_packet_header_money } != null }
        // Advances the main looper by two seconds of fake time, so any delayed update of the money
        // text runs before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(first), Jobs.texts(activity.window.decorView, R.id.tv_red_packet_header_money))
    }

    @Test
    fun helpShareCopiesTheBagLinkAndListsTheFriendsItBrings() {
        // login returns the user's identifier, which the share link carries as recommend and which
        // the friend below names as its recommender.
        val me = Jobs.login()
        val bagId = Jobs.call("mdp_redbag.redbag.firstRedbagPage", Jobs.session())["result"].asJsonObject["id"].asString
        var root = Jobs.open(RedPacketFragment::class.java).window.decorView
        Jobs.waitUntil { Jobs.find(root) { it.id == R.id.tv_red_packet_header_share } != null }
        Jobs.find(root) { it.id == R.id.tv_red_packet_header_share }!!.performClick()
        // The help dialog is picked from all shown dialogs by type rather than taken as the
        // latest, because another dialog may be shown after it.
        Jobs.waitUntil { ShadowDialog.getShownDialogs().any { it is RedPacketHelpDialog } }
        val help = ShadowDialog.getShownDialogs().first { it is RedPacketHelpDialog }.window!!.decorView
        Jobs.find(help) { it.id == R.id.tv_red_packet_help_btn }!!.performClick()
        val clipboard = MdpApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the end of the copied link is compared, so the test depends on the recommend,
        // identification and bag_id parameters but not on the host part.
        Jobs.waitUntil { clipboard.primaryClip?.getItemAt(0)?.text?.endsWith("recommend=$me&identification=2&bag_id=$bagId") == true }

        // A user registered with recommend = me counts as a helping friend; the second tab lists
        // it as 用户 plus the last four characters of its identifier, so an id ending in 0002 gives
        // 用户0002.
        val friend = Jobs.newUser(recommend = me)
        root = Jobs.open(RedPacketFragment::class.java).window.decorView
        Jobs.waitUntil { Jobs.find(root) { it.id == R.id.tv_red_packet_tab_tab2 } != null }
        Jobs.find(root) { it.id == R.id.tv_red_packet_tab_tab2 }!!.performClick()
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_red_packet_record_title) == listOf("用户" + friend.takeLast(4)) }
    }

    @Test
    fun theHeaderButtonTurnsTheLuckyWheelThroughTheServerAndShowsWhatItDrew() {
        Jobs.login()
        val bag = Jobs.call("mdp_redbag.redbag.firstRedbagPage", Jobs.session())["result"].asJsonObject
        // The first prize is received before the screen opens, so the header button leads to the
        // turntable; both id and recordId come from firstRedbagPage.
        Jobs.call("mdp_redbag.redbag.receivePrize", Jobs.session(), "id" to bag["id"].asString, "recordId" to bag["recordId"].asString)
        val screen = Jobs.open(RedPacketFragment::class.java)
        Jobs.tap(Jobs.waitFor { Jobs.find(screen.window.decorView) { it.id == R.id.tv_red_packet_header_btn } })
        val wheel = Jobs.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it is TurntableDialog } }.window!!.decorView
        // The wheel starts with 3 turns, and the last assertion expects 2 after one spin.
        assertEquals(listOf("3"), Jobs.texts(wheel, R.id.tv_turntable_count))
        val count = Jobs.find(wheel) { it.id == R.id.tv_turntable_count }!!
        // getGlobalVisibleRect returns false when no part of the view is visible, and a clipped
        // view gives a shorter rect, so both checks together require the whole count to be
        // visible.
        assertTrue("the count shows whole within the wheel", Rect().let { count.getGlobalVisibleRect(it) && it.height() == count.height })
        Jobs.find(wheel) { it.id == R.id.iv_turntable_point }!!.performClick()

        // The wheel spins until the server's draw arrives, then slows down to its slot and shows what it drew.
        val shows = mapOf("RedPacketGetMoneyDialog" to "a prize to open", "RedPacketKaiDialog" to "a prize to open",
            "RedPacketSurpriseBoxDialog" to "a prize to open", "RedPacketReceiverDialog" to "cash", "HintDialog" to "nothing")
        // Each poll advances the main looper by 100 ms so the spin can go on; the result is the
        // last showing dialog whose class name is a key of shows, and the wait lasts up to 20
        // seconds.
        val shown = Jobs.waitFor(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.javaClass.simpleName }.lastOrNull { it in shows }
        }
        // The server's record of the spin decides the expected outcome, and one spin must raise
        // activeNum to 2.
        val page = Jobs.call("mdp_redbag.redbag.activePage", Jobs.session(), "id" to bag["id"].asString)["result"].asJsonObject
        assertEquals("2", page["activeNum"].asString)
        // A recordId other than "0" means a prize to open; otherwise a helpList of exactly two
        // entries means cash, and anything else means nothing, which is then compared with the
        // category of the shown dialog.
        val drawn = when { page["recordId"].asString != "0" -> "a prize to open"; page["helpList"].asJsonArray.size() == 2 -> "cash"; else -> "nothing" }
        assertEquals(drawn, shows[shown])
        assertEquals(listOf("2"), Jobs.texts(wheel, R.id.tv_turntable_count))
    }
}
