/*
 * Robolectric tests of the app start from SplashActivity. launch builds the splash from the
 * launcher intent, second advances the main looper by one second of fake time, and step prints
 * progress. The tests cover the first start with the agreement and countdown, declining the
 * agreement, a later start with a stored user, a start from a push, tapping the ad and the
 * notification prompt. The agreement state lives in the first_show preference, which
 * loggedInLaterStart and the push test set to true.
 */
package com.garderio.maiduopi.ui.splash

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.click
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.ui.main.pdd.PDDMainActivity
import java.time.Duration
import lib.common.util.prefs.PrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J1: the start. Run alone (mvn -B test -Dtest=StartJobTest), it prints each step it sees. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {

    /**
     * The fixed prefix makes these lines easy to find in the test output.
     */
    private fun step(s: String) = println("[start] $s")

    /**
     * Runs the main looper's tasks that fall due within the next second.
     */
    private fun second() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun launcherShowsAgreementThenCountsDownToMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The runner creates the manifest's application, which is checked to be MdpApplication.
        assertTrue(app is MdpApplication)
        step("application: ${app.javaClass.simpleName} started")
        val splash = launch().get()
        step("launcher: ${splash.javaClass.simpleName}")
        val skip = splash.findViewById<TextView>(R.id.tv_splash_skip)!!
        Jobs.waitUntil { skip.isShown }
        step("splash ad shown")
        // After one second the agreement is the latest dialog, and the countdown text is printed
        // as it stands.
        second()
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        step("agreement shown, countdown held at ${skip.text}")
        // Accepting lets the countdown go on.
        Jobs.tap(agreement.findViewById(R.id.tv_sure)!!)
        step("agreement accepted")
        var started: Intent? = null
        // Advances one second at a time until the splash starts an activity. The countdown is
        // printed only while the splash is still open.
        while (started == null) {
            second()
            if (!splash.isFinishing) step("countdown: ${skip.text}")
            started = shadowOf(splash).nextStartedActivity
        }
        assertTrue(splash.isFinishing)
        assertEquals(PDDMainActivity::class.java.name, started.component!!.className)
        // Builds the main screen from the started intent so it gets the same extras.
        val main = Robolectric.buildActivity(PDDMainActivity::class.java, started).setup()
        val tabs = main.get().findViewById<android.view.ViewGroup>(R.id.main_bottom)!!.childCount
        step("main screen: ${main.get().javaClass.simpleName} with $tabs tabs")
        // The bottom bar holds five children.
        assertEquals(5, tabs)
        main.destroy()
    }

    /**
     * The default intent is the app's own launcher intent. The push test passes it with an ext
     * extra added.
     */
    private fun launch(intent: Intent = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()

    /** A later start: the agreement was accepted before, and a user is logged in. */
    private fun loggedInLaterStart(): MdpApplication {
        val app = MdpApplication.getInstance()
        // Marks the agreement as accepted, so this start shows no agreement dialog.
        PrefsUtil.putBoolean(app, "first_show", true)
        val mobile = Jobs.newUser()
        // Logs the new user in on the server and saves the returned cookievalue, together with the
        // mobile, as the stored user.
        val session = Jobs.call("account.login", "mobile" to mobile, "pwd" to "123456")["result"].asJsonObject["cookievalue"].asString
        app.saveUserInfo(UserInfo().apply { cookievalue = session; this.mobile = mobile })
        return app
    }

    @Test
    fun beforeTheAgreementSkipShowsItAndDecliningCloses() {
        val splash = launch().get()
        val skip = splash.findViewById<TextView>(R.id.tv_splash_skip)!!
        Jobs.waitUntil { skip.isShown }
        // Skip before acceptance does not leave the splash; it shows the agreement.
        Jobs.tap(skip)
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        // Declining closes the splash, starts nothing and leaves first_show false.
        Jobs.tap(agreement.findViewById(R.id.tv_cell)!!)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(PrefsUtil.getBoolean(splash, "first_show", false))
    }

    @Test
    fun aLaterStartLogsTheStoredUserIntoImAndSkipGoesStraightToMain() {
        val app = loggedInLaterStart()
        val splash = launch().get()
        // Waits until an IM signature is saved under mdp_TIM_userSig for the stored user.
        Jobs.waitUntil { SharedParamHelper.getSharedParam(app, "mdp_TIM_userSig", "").isNotEmpty() }
        val skip = splash.findViewById<TextView>(R.id.tv_splash_skip)!!
        Jobs.waitUntil { skip.isShown }
        Jobs.tap(skip)
        assertTrue(splash.isFinishing)
        assertEquals(PDDMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // No dialog at all was shown on this start.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aStartFromAPushDoesNotWaitForTheAd() {
        val app = MdpApplication.getInstance()
        PrefsUtil.putBoolean(app, "first_show", true)
        // With an ext extra the splash finishes on the first idle, without waiting for the ad.
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("ext", "{}")).get()
        // One idle with no time advanced is enough.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertEquals(PDDMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun tappingTheAdOpensItsLinkAndComingBackGoesToMain() {
        loggedInLaterStart()
        val splash = launch()
        // the countdown may show skip before the ad arrives; the ad takes taps once shown
        Jobs.waitUntil { splash.get().findViewById<View>(R.id.iv_splash)!!.isClickable }
        // Tapping the ad starts its link, here the SignInFragment page.
        Jobs.click(splash.get(), R.id.iv_splash)
        val ad = shadowOf(splash.get()).nextStartedActivity
        assertEquals(SignInFragment::class.java.name, ad.getStringExtra("The class name of a class that extends BaseFragment"))
        // Coming back to the splash makes it finish and start the main screen.
        splash.pause().resume()
        Jobs.waitUntil { splash.get().isFinishing }
        assertEquals(PDDMainActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNotificationsOffItAsksUntilDeclinedAndThenNoMore() {
        val app = MdpApplication.getInstance()
        // Reports notifications as off, so the splash asks.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val first = launch()
        // Accepting opens the app's notification settings.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_text_hint_submit)!!)
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(first.get()).nextStartedActivity.action)
        // Coming back with notifications still off asks again, which is the second dialog shown.
        first.pause().resume()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Declining shows the toast and lets the splash go on to its skip button.
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_text_hint_cancel)!!)
        assertEquals("通知可在设置页面开启", Jobs.lastToast())
        Jobs.waitUntil { first.get().findViewById<View>(R.id.tv_splash_skip)!!.isShown }
        // A new launch shows no further prompt, so the shown-dialog count stays at two.
        launch()
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }
}
