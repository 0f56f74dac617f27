/*
 * Drives the earnings screen and the withdraw screen after a sign-in recorded through the server.
 * The first test signs in for today through mdp_sign.sign before the screen opens. It then reads
 * the earnings list, the coupon tab and the hint shown when the balance is too small. The second
 * checks that the share button copies a register command, and that WithdrawFragment shows the
 * amount passed in its bundle.
 */
package com.garderio.maiduopi.ui.main.mine.signin

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.clickText
import com.garderio.maiduopi.widget.dialog.InvitationDialog
import com.garderio.maiduopi.widget.dialog.ShareCopiedDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** J52: nothing starts the earnings screens, so they are opened in SingleActivity by class name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class ProfitJobTest {

    @Test
    fun theEarningsOfASignInAreListedAndTooLittleToWithdraw() {
        Jobs.login()
        // dayNum is today's day of the month, and the sign-in is recorded before the screen opens
        // so that the screen's first load already lists its earnings.
        Jobs.call("mdp_sign.sign", Jobs.session(), "signType" to "0", "dayNum" to LocalDate.now().dayOfMonth.toString())
        val profit = Jobs.open(ProfitFragment::class.java)
        val root = profit.window.decorView
        // One sign-in earns 0.10, which the list shows with a plus sign and the header total shows
        // without one.
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_profit_sign_in_money) == listOf("+0.10") }
        assertEquals(listOf("0.10"), Jobs.texts(root, R.id.tv_profit_header_money))
        assertEquals(listOf("签到现金收益"), Jobs.texts(root, R.id.tv_profit_sign_in_title))

        // The right tab lists coupons, and the same sign-in is expected to have brought one coupon
        // of 3.00.
        Jobs.tap(Jobs.find(root) { it.id == R.id.tv_profit_tab_right }!!)
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_profit_coupon_money) == listOf("3.00") }
        assertEquals(listOf("通过每日签到获得"), Jobs.texts(root, R.id.tv_profit_coupon_from))

        // At 0.10, under the 1.00 minimum in the hint, withdrawing opens the invitation dialog
        // instead of withdrawing; its button then finishes the earnings screen.
        Jobs.tap(Jobs.find(root) { it.id == R.id.tv_profit_header_withdraw }!!)
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is InvitationDialog }
        val hint = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("收益满1.00元可提现"), Jobs.texts(hint, R.id.tv_invitation_title))
        Jobs.clickText(hint, "继续去签到")
        Jobs.waitUntil { profit.isFinishing }
    }

    @Test
    fun theShareButtonCopiesTheInviteCommandAndTheWithdrawScreenShowsTheAmountHandedIn() {
        Jobs.login()
        val profit = Jobs.open(ProfitFragment::class.java)
        Jobs.waitUntil { Jobs.find(profit.window.decorView) { it.id == R.id.tv_profit_bottom_share_wx } != null }
        Jobs.tap(Jobs.find(profit.window.decorView) { it.id == R.id.tv_profit_bottom_share_wx }!!)
        // The dialog type is checked right after the tap with no wait, so the click itself must
        // show it.
        assertTrue(ShadowDialog.getLatestDialog() is ShareCopiedDialog)
        Jobs.waitUntil { Jobs.lastToast() == "复制成功" }
        val clip = (profit.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The copied text is passed as the failure message, so a mismatch prints what was copied.
        assertTrue(clip, clip.contains("account.register"))

        // KEY_MONEY puts the amount into the withdraw header as given.
        val withdraw = Jobs.open(WithdrawFragment::class.java, Bundle().apply { putString(WithdrawFragment.KEY_MONEY, "0.10") })
        assertEquals(listOf("0.10"), Jobs.texts(withdraw.window.decorView, R.id.tv_withdraw_header_money))
        // The toolbar's description link is expected to answer with a toast that names the rules.
        Jobs.tap(withdraw.findViewById(R.id.tv_toolbar_desc)!!)
        Jobs.waitUntil { Jobs.lastToast() == "规则说明" }
    }
}
