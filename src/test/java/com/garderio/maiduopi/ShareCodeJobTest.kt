/*
 * Robolectric tests that put share texts on the clipboard and then pause and resume a screen so
 * that the app reads the clip. They then check which dialog or page follows. Dialogs are found
 * through ShadowDialog, and started pages through the application's next started intent, whose
 * fragment class name and bundle values are compared. settle runs before and after every test to
 * drain the app's single background executor, so a clipboard read queued by one test cannot act on
 * another test's clip. Share texts come from ShareHelper or, for web shares, from JSON encoded as
 * GBK hex.
 */
package com.garderio.maiduopi

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.newbase.util.executeSingle
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.home.bonus.BonusFragment
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import com.garderio.maiduopi.ui.main.home.good.GoodDetailFragment
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment
import com.garderio.maiduopi.ui.main.mine.setting.AboutUsFragment
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.widget.dialog.flashsale.CmdCopiedDialog
import com.garderio.maiduopi.widget.dialog.flashsale.SharedCmdLinkDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J5: a share code ("口令") or invite text the user copied opens its page when the app comes to the front; so does a good_detail link. */
@RunWith(RobolectricTestRunner::class)
class ShareCodeJobTest {

    /**
     * The intent extra key under which SingleActivity receives the name of the fragment class to
     * host.
     */
    private val FRAGMENT = "The class name of a class that extends BaseFragment"
    /**
     * The sharer's mobile, expected back as the referrer or as the flash sale's share argument.
     */
    private val friend = "13800138000"
    private val clipboard = MdpApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Each resume of a screen queues a clipboard read, run a second later on the app's one background thread.
     * Those that earlier tests left are ended (as cancelling their Future would), so that none takes this test's clip.
     */
    @Before @After
    fun settle() {
        // Queues an empty task behind whatever is already on the executor. Once it is done, every
        // earlier task has run or been interrupted.
        val done = Unit.executeSingle { }
        Jobs.waitUntil(60_000) {
            // Interrupts threads inside readShareContent on each poll, so the delayed reads end
            // early instead of holding up the empty task.
            Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className.contains("readShareContent") } }.keys.forEach { it.interrupt() }
            done.isDone
        }
    }

    /** The user copies [text] elsewhere and comes back to [screen]. */
    private fun copyAndReturn(screen: org.robolectric.android.controller.ActivityController<SingleActivity>, text: String) {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        // Pausing and then resuming is what makes the screen queue its clipboard read.
        screen.pause().resume()
    }

    /** The next page the app opened (from the screen, or from a dialog over it). */
    private fun opened(): Intent = Jobs.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }

    /**
     * Takes the last shown dialog of type T that is still showing, so an earlier dismissed dialog
     * of the same type is skipped.
     */
    private inline fun <reified T> dialog(): android.app.Dialog = Jobs.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it is T && it.isShowing } }

    /** A share of the web pages: GBK JSON written out in hex. */
    private fun hexShare(json: String) = json.toByteArray(charset("GBK")).joinToString("") { "%02x".format(it) }

    @Test
    fun aFriendsFlashSaleCodeShowsTheGoodAndOpensItsDetail() {
        Jobs.login()
        // Fetches the good's title from the server so that the share text and the expected card
        // title match.
        val good = Jobs.call("mdp_zone.snapup.snapup_goods_detail", "goods_id" to "25833", "snapup_id" to "1")["result"].asJsonObject["info"].asJsonObject
        val screen = Jobs.single(AboutUsFragment::class.java)
        copyAndReturn(screen, ShareHelper.buildGoodShareText("flashSale", "25833", friend, "1", good["title"].asString))

        val card = dialog<SharedCmdLinkDialog>().window!!.decorView
        // The card's title fills in after a request, so the test polls for it instead of asserting
        // at once.
        Jobs.waitUntil { Jobs.texts(card, R.id.tv_shared_good_title) == listOf(good["title"].asString) }
        // The sharer's mobile is shown with its middle four digits as stars.
        assertEquals(listOf("138****8000 给你分享了宝贝"), Jobs.texts(card, R.id.tv_shared_good_user))
        Jobs.tap(card.findViewById<android.view.View>(R.id.tv_shared_good_btn)!!)
        val detail = opened()
        assertEquals(GoodDetailFragment::class.java.name, detail.getStringExtra(FRAGMENT))
        val args = detail.getBundleExtra("FragmentBundle")!!
        // Expected values: the flash-sale type label, snap-up id 1 and good id 25833.
        assertEquals(listOf("限时秒杀", "1", "25833"), listOf("KEY_ACTIVE_TYPE", "KEY_SNAP_UP_ID", "KEY_GOOD_ID").map { args.getString("maiduopi.GoodDetailFragment.$it") })
        assertEquals(friend, referrer)
    }

    @Test
    fun aCmdCodeLeadsToFlashSaleAndAGoodTheShopLacksIsRefused() {
        val screen = Jobs.single(AboutUsFragment::class.java)
        // An empty good id with type cmd gives a plain command share, which brings up
        // CmdCopiedDialog instead of a good card.
        copyAndReturn(screen, ShareHelper.buildGoodShareText("cmd", "", friend))
        Jobs.tap(dialog<CmdCopiedDialog>().window!!.decorView.findViewById<android.view.View>(R.id.tv_flash_sale_get_cmd_btn)!!)
        val flashSale = opened()
        assertEquals(FlashSaleFragment::class.java.name, flashSale.getStringExtra(FRAGMENT))
        assertEquals(friend, flashSale.getBundleExtra("FragmentBundle")!!.getString("分享好友的手机号"))

        // Good 99999 is one the server does not have.
        copyAndReturn(screen, ShareHelper.buildGoodShareText("newMember", "99999", friend))
        // the card opens, and closes with the server's answer
        Jobs.waitUntil { Jobs.lastToast() == "商品不存在" && ShadowDialog.getShownDialogs().any { it is SharedCmdLinkDialog && !it.isShowing } }
    }

    @Test
    fun sharesForTheLoggedInUserAskALoggedOutOneToLogIn() {
        val invite = "我正在参与买多批随机拼团购，快来跟我一起领福利！"
        val redPacket = hexShare("""{"from":"www_maiduopi_com","phone":"$friend","identification":"2","bag_id":"1"}""")
        val screen = Jobs.single(AboutUsFragment::class.java)
        for (text in listOf(invite, redPacket)) {
            SingleActivity.currentFragmentName = ""
            copyAndReturn(screen, text)
            // When logged out, both the invite text and the red-packet share open the login page
            // instead of their own pages.
            assertEquals(LoginFragment::class.java.name, opened().getStringExtra(FRAGMENT))
        }

        Jobs.login()
        val signIn = hexShare("""{"from":"www_maiduopi_com","phone":"$friend","identification":"1"}""")
        val good = hexShare("""{"from":"www_maiduopi_com","phone":"$friend","identification":"good","type":"2","goods_id":"25838","snapup_id":"2","recommend":"$friend"}""")
        // When logged in, each share opens its own page: invite to bonus, red packet to red
        // packets, identification 1 to sign-in, and good to the good's detail.
        val pages = listOf(invite to BonusFragment::class.java, redPacket to RedPacketFragment::class.java, signIn to SignInFragment::class.java, good to GoodDetailFragment::class.java)
        for ((text, page) in pages) {
            copyAndReturn(screen, text)
            assertEquals(page.name, opened().getStringExtra(FRAGMENT))
        }
        // the app's own copies are not read back as shares
        clipboard.setPrimaryClip(ClipData.newPlainText("maiduopi", ShareHelper.buildGoodShareText("cmd", "", friend)))
        screen.pause().resume()
        // Waits for the queued clipboard read to finish, then idles the main looper so that any
        // dialog it would post has had its chance to show.
        Unit.executeSingle { }.get()
        Jobs.waitUntil { true }
        assertFalse(ShadowDialog.getShownDialogs().any { it is CmdCopiedDialog })
    }

    @Test
    fun aGoodDetailLinkOpensTheGood() {
        // A deep link of type 1 is expected to open the good as a new-member first order.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mdp://maiduopi/good_detail?goods_id=25835&type=1&recommend=$friend"))
        // Launched straight from the VIEW intent; the assertions read the bundle that
        // SingleActivity puts back into its own intent.
        val single = Robolectric.buildActivity(SingleActivity::class.java, link).setup().get()
        val args = single.intent.getBundleExtra("FragmentBundle")!!
        assertEquals(listOf("新人首单", "25835"), listOf("KEY_ACTIVE_TYPE", "KEY_GOOD_ID").map { args.getString("maiduopi.GoodDetailFragment.$it") })
        assertEquals(friend, referrer)
    }
}
