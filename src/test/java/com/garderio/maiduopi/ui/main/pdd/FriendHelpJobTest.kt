/*
 * Robolectric tests of the invite help flow. Users made with Jobs.newUser(recommend = inviter) log
 * in, get the invitation hint on the home screen, and agree in WeChat through Jobs.weChatAgrees.
 * Success or failure is read from the last toast, and the inviter's reward from
 * mdp_api.user.get_invite_reward. Because reward logs in as the inviter, help must run before it.
 * Each help opens a main screen, so the test that helps twice closes it between runs, and @After
 * closes the last one.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.R
import com.garderio.maiduopi.closeMain
import com.garderio.maiduopi.mainScreen
import com.garderio.maiduopi.openMain
import com.garderio.maiduopi.weChatAgrees
import com.garderio.maiduopi.widget.dialog.InvitationHintDialog
import com.garderio.maiduopi.widget.dialog.guide.RedPacketGuideDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J19: an invited user, on the first login, helps the inviter (好友助力) through WeChat. */
@RunWith(RobolectricTestRunner::class)
class FriendHelpJobTest {

    @After
    fun close() = Jobs.closeMain()

    /** [invitee] opens the home screen, is asked to help, and agrees in WeChat as [weChat]. */
    private fun help(invitee: String, inviter: String, weChat: String) {
        Jobs.login(invitee)
        Jobs.openMain()
        // Polls until the latest dialog is an InvitationHintDialog that is still showing. Any
        // other dialog on top keeps the wait going.
        val hint = Jobs.waitFor { (ShadowDialog.getLatestDialog() as? InvitationHintDialog)?.takeIf { it.isShowing } }
        // The hint names the inviter by the fixed prefix plus the last four characters of the
        // inviter string. For example, an inviter 13812345678 gives 用户5678.
        assertEquals("用户" + inviter.takeLast(4), hint.findViewById<TextView>(R.id.tv_invitation_hint_name)!!.text.toString())
        Jobs.tap(hint.findViewById<TextView>(R.id.tv_invitation_hint_btn)!!)
        // Tapping the button dismisses the hint before WeChat is asked.
        assertFalse(hint.isShowing)
        Jobs.weChatAgrees(Jobs.mainScreen(), weChat)
    }

    /**
     * Logs in as the inviter first, so Jobs.session() inside belongs to the inviter and replaces
     * the current session. The money string is parsed to a Double.
     */
    private fun reward(inviter: String) = Jobs.login(inviter).let {
        Jobs.call("mdp_api.user.get_invite_reward", Jobs.session())["result"].asJsonObject["money"].asString.toDouble()
    }

    @Test
    fun anInvitedUserHelpsTheInviterThroughWeChat() {
        val inviter = Jobs.newUser()
        val me = Jobs.newUser(recommend = inviter)
        // The WeChat id is unique to this user, so no other account has it bound.
        help(me, inviter, "wx-$me")
        Jobs.waitUntil { Jobs.lastToast() == "好友助力成功！" }
        // Any positive reward passes; the amount itself is not checked.
        assert(reward(inviter) > 0)
    }

    @Test
    fun aWeChatOfAnotherAccountCannotHelpAndOneWhoHelpedIsNotAskedAgain() {
        val inviter = Jobs.newUser()
        val first = Jobs.newUser(recommend = inviter)
        val second = Jobs.newUser(recommend = inviter)
        help(first, inviter, "wx-$first")
        Jobs.waitUntil { Jobs.lastToast() == "好友助力成功！" }
        val once = reward(inviter)
        Jobs.closeMain()

        // The second invitee reuses the first one's WeChat id, which the server rejects as bound
        // to another account.
        help(second, inviter, "wx-$first")
        Jobs.waitUntil { Jobs.lastToast() == "好友助力失败：该微信已绑定其他账号" }
        // The failed help leaves the reward exactly as it was after the first help, since a delta
        // of 0.0 demands equality.
        assertEquals(once, reward(inviter), 0.0)
        Jobs.closeMain()

        // the helper's next first login goes on to the red packet guide instead
        Jobs.login(first)
        // Counts the hint dialogs shown so far, so the last check can tell whether opening the
        // home adds another.
        val hints = ShadowDialog.getShownDialogs().count { it is InvitationHintDialog }
        Jobs.openMain()
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is RedPacketGuideDialog }
        // An unchanged count shows that no new invitation hint appeared for the user who already
        // helped.
        assertEquals(hints, ShadowDialog.getShownDialogs().count { it is InvitationHintDialog })
    }
}
