/*
 * Robolectric tests of the guide dialogs the home screen shows. guide polls for the latest showing
 * dialog of a class, and follow taps its picture and reads the fragment extra of the next started
 * activity. The logged-in test changes server state between openings: first it visits the first
 * red packet page, then it signs in for today. It reopens the main screen each time, so the guides
 * appear in the order red packet, sign-in, coupons. @After closes the main screen.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.app.Dialog
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.closeMain
import com.garderio.maiduopi.mainScreen
import com.garderio.maiduopi.openMain
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.home.vipshop.VipShopFragment
import com.garderio.maiduopi.setCurrentIndex
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.guide.CouponAreaGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.RedPacketGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.SignInGuideDialog
import com.garderio.maiduopi.widget.dialog.guide.VipGuideDialog
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J18: the guide dialogs that the home screen shows on resume, and where tapping them leads. */
@RunWith(RobolectricTestRunner::class)
class HomeGuideJobTest {

    @After
    fun close() = Jobs.closeMain()

    /**
     * Extra key under which started intents carry the class name of the fragment to open.
     */
    private val FRAGMENT = "The class name of a class that extends BaseFragment"

    /** The guide of [type] shown last, once shown. */
    private fun <T : Dialog> guide(type: Class<T>): T = Jobs.waitFor { ShadowDialog.getLatestDialog()?.takeIf { type.isInstance(it) && it.isShowing } }.let(type::cast)

    /** Taps the guide's picture and returns the screen it opens from [main]. */
    private fun follow(guide: Dialog, main: android.app.Activity): String? {
        Jobs.tap(guide.findViewById<android.view.View>(R.id.iv_dialog_img)!!)
        // Returns null when the started intent has no fragment extra.
        return Jobs.waitFor { shadowOf(main).nextStartedActivity }.getStringExtra(FRAGMENT)
    }

    @Test
    fun aLoggedOutUserGetsTheVipGuideWhichLogsInAndThenOpensTheVipShop() {
        // Clears the stored user so the home starts logged out.
        MdpApplication.getInstance().clearUserData()
        SingleActivity.currentFragmentName = ""
        val main = Jobs.openMain()
        // When logged out, the VIP guide's picture leads to the login screen first.
        assertEquals(LoginFragment::class.java.name, follow(guide(VipGuideDialog::class.java), main))
        Jobs.login()
        // Pausing and resuming the main screen after login makes it go on to the VIP shop without
        // a second tap.
        Jobs.mainScreen().pause().resume()
        assertEquals(VipShopFragment::class.java.name, Jobs.waitFor { shadowOf(main).nextStartedActivity }.getStringExtra(FRAGMENT))
    }

    @Test
    fun onLoginTheRedPacketComesFirstThenTheDaysSignInAndOnceSignedTheCoupons() {
        Jobs.login()
        var main = Jobs.openMain()
        assertEquals(RedPacketFragment::class.java.name, follow(guide(RedPacketGuideDialog::class.java), main))

        // Visiting the first red packet page on the server ends the red packet guide, so the next
        // opening shows the sign-in guide.
        Jobs.call("mdp_redbag.redbag.firstRedbagPage", Jobs.session())
        Jobs.closeMain()
        main = Jobs.openMain()
        assertEquals(SignInFragment::class.java.name, follow(guide(SignInGuideDialog::class.java), main))

        // signing in gives coupons, which the home offers on coming back from the red packet (RedPacketFragment sets index 0)
        Jobs.call("mdp_sign.sign", Jobs.session(), "dayNum" to LocalDate.now().dayOfMonth.toString(), "signType" to "0")
        Jobs.closeMain()
        // Called before openMain so the new main screen starts on index 0.
        setCurrentIndex(0)
        main = Jobs.openMain()
        Jobs.tap(guide(CouponAreaGuideDialog::class.java).findViewById<android.view.View>(R.id.iv_dialog_img)!!)
        val web = Jobs.waitFor { shadowOf(main).nextStartedActivity }
        // The coupon guide leads to a web page, not a fragment, so the check uses the component
        // class and the url extra.
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists", web.getStringExtra("url"))
    }
}
