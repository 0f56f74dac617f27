/*
 * Tests the two sign-in screens against the server's record of signed days. signedDays reads that
 * record through mdp_sign.signed_info as day-of-month strings. openSignIn waits until the calendar
 * has drawn today's cell before anything is tapped. The tests cover signing in today, making up
 * yesterday only after a referred user has earned a card, and the second screen refusing a second
 * sign-in on the same day. Two of them also check through Jobs.failsOffline that a pull to refresh
 * ends with no network.
 */
package com.garderio.maiduopi.ui.main.mine.signin

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.failsOffline
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.widget.dialog.signin.RedPaperDialog
import com.garderio.maiduopi.widget.dialog.signin.RepairSignDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class SignInJobTest {

    /**
     * Read once per test instance from the device calendar and compared with the server's days as
     * a string, so the 7th becomes "7".
     */
    private val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /**
     * Gives the days in the server's order, or an empty list when nothing has been signed.
     */
    private fun signedDays() = Jobs.call("mdp_sign.signed_info", Jobs.session())["result"].asJsonObject["signInfo"].asJsonArray
        .map { it.asJsonObject["day"].asString }

    /** Opens the sign-in screen and waits for the days the server keeps: today's cell of the calendar is drawn. */
    private fun openSignIn(): View {
        val root = Jobs.open(SignInFragment::class.java).window.decorView
        Jobs.waitUntil { "今" in Jobs.texts(root, R.id.tv_sign_in_item_day) }
        return root
    }

    /**
     * Matches a make-up cell only when its day label is exactly the given day, so neighbouring
     * cells are never taken; it is null while no such cell is drawn or after that day has been
     * signed.
     */
    private fun makeUpCell(root: View, day: Int) =
        Jobs.find(root) { it.id == R.id.rl_sign_in_item_day_buqian && Jobs.texts(it, R.id.tv_sign_in_item_buqian_day) == listOf("$day") }

    /**
     * Clicks the make-up cell for a day as soon as it is drawn; what follows depends on whether
     * the user already holds a card.
     */
    private fun makeUp(root: View, day: Int) {
        Jobs.waitUntil { makeUpCell(root, day) != null }
        makeUpCell(root, day)!!.performClick()
    }

    @Test
    fun signingInTodayIsKeptByTheServer() {
        Jobs.login()
        val root = openSignIn()
        // A fresh login starts at 0 accumulated days.
        assertEquals(listOf("已累计签到\n0天"), Jobs.texts(root, R.id.tv_sign_in_ad_title1))
        Jobs.withText(root, R.id.tv_sign_in_state, "立即签到").performClick()

        Jobs.waitUntil { Jobs.texts(root, R.id.tv_sign_in_state) == listOf("已签到") }
        assertEquals(listOf("已累计签到\n1天"), Jobs.texts(root, R.id.tv_sign_in_ad_title1))
        // The server must now hold exactly one signed day, today.
        assertEquals(listOf("$today"), signedDays())
        // Signing in also shows the coupon dialog, and single() requires exactly one of them.
        val coupons = ShadowDialog.getShownDialogs().filterIsInstance<RedPaperDialog>().single().window!!.decorView
        assertEquals(listOf("1张\n无门槛券"), Jobs.texts(coupons, R.id.tv_red_paper1_hint))
        // a pull to refresh with no network ends
        Jobs.failsOffline(root.requireViewById<SmartRefreshLayout>(R.id.srl_sign_in)) { autoRefresh() }
    }

    @Test
    fun aMissedDayIsMadeUpOnlyWithACardThatSharingEarns() {
        val me = Jobs.login()
        var root = openSignIn()
        // Yesterday's day of the month; on the 1st this is 0, which the branch below handles.
        val missed = today - 1
        if (missed < 1) {
            // the first of the month has no earlier day to make up
            assertNull(Jobs.find(root) { it.id == R.id.rl_sign_in_item_day_buqian })
            return
        }
        makeUp(root, missed)
        // the new user's guide may open over it once the sign-in data arrives
        Jobs.waitUntil { ShadowDialog.getShownDialogs().any { it is RepairSignDialog } }
        val repair = ShadowDialog.getShownDialogs().filterIsInstance<RepairSignDialog>().single()
        // Without a card, the repair dialog's button copies an invite link instead of signing, and
        // the server still lists no day.
        Jobs.find(repair.window!!.decorView) { it.id == R.id.tv_repair_sign_immediately }!!.performClick()
        val clipboard = MdpApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        Jobs.waitUntil { clipboard.primaryClip?.getItemAt(0)?.text?.contains("recommend=$me&identification=1") == true }
        assertEquals(emptyList<String>(), signedDays())

        // Registering a user referred by me earns the card, so the same cell now signs the missed
        // day.
        Jobs.newUser(recommend = me)
        root = openSignIn()
        makeUp(root, missed)
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_sign_in_ad_title1) == listOf("已累计签到\n1天") }
        assertEquals(listOf("$missed"), signedDays())
        // After the missed day is signed, no make-up cell is left for it.
        assertNull(makeUpCell(root, missed))
    }

    @Test
    fun secondSignInScreenSignsOnceADay() {
        Jobs.login()
        val root = Jobs.open(SignIn2Fragment::class.java).window.decorView
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_sign_in_header2_btn_sign_in) == listOf("立即签到") }
        Jobs.withText(root, R.id.tv_sign_in_header2_btn_sign_in, "立即签到").performClick()
        // The button label changes only after the server has accepted the sign-in.
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_sign_in_header2_btn_sign_in) == listOf("今日已签到") }
        assertEquals(listOf("$today"), signedDays())

        // A second tap only shows a toast, and the server's list stays unchanged, so the day is
        // never signed twice.
        Jobs.withText(root, R.id.tv_sign_in_header2_btn_sign_in, "今日已签到").performClick()
        Jobs.waitUntil { Jobs.lastToast() == "今日已签到" }
        assertEquals(listOf("$today"), signedDays())
        Jobs.failsOffline(root.requireViewById<SmartRefreshLayout>(R.id.srl_sign_in)) { autoRefresh() }
    }
}
