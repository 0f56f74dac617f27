package com.garderio.maiduopi.ui.splash

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.main.pdd.PDDMainActivity
import java.time.Duration
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.newbase.util.SharedParamHelper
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

    private fun step(s: String) = println("[start] $s")

    private fun second() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun launcherShowsAgreementThenCountsDownToMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MdpApplication)
        step("application: ${app.javaClass.simpleName} started")
        val splash = splash()
        step("launcher: ${splash.javaClass.simpleName}")
        val skip = splash.findViewById<TextView>(R.id.tv_splash_skip)!!
        Jobs.waitUntil { skip.isShown }
        step("splash ad shown")
        second()
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        step("agreement shown")
        Jobs.tap(agreement.findViewById(R.id.tv_sure)!!)
        step("agreement accepted")
        var started: Intent? = null
        while (started == null) {
            second()
            if (!splash.isFinishing) step("countdown: ${skip.text}")
            started = shadowOf(splash).nextStartedActivity
        }
        assertTrue(splash.isFinishing)
        assertEquals(PDDMainActivity::class.java.name, started.component!!.className)
        val main = Robolectric.buildActivity(PDDMainActivity::class.java, started).setup().get()
        val tabs = main.findViewById<android.view.ViewGroup>(R.id.main_bottom)!!.childCount
        step("main screen: ${main.javaClass.simpleName} with $tabs tabs")
        assertEquals(5, tabs)
    }

    private fun splash(intent: Intent = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }) =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    @Test
    fun beforeTheAgreementSkipShowsItAndDecliningCloses() {
        val splash = splash()
        val skip = splash.findViewById<TextView>(R.id.tv_splash_skip)!!
        Jobs.waitUntil { skip.isShown }
        Jobs.tap(skip)
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        Jobs.tap(agreement.findViewById(R.id.tv_cell)!!)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(PrefsUtil.getBoolean(splash, "first_show", false))
    }

    @Test
    fun aLaterStartLogsTheStoredUserIntoImAndSkipGoesStraightToMain() {
        val app = MdpApplication.getInstance()
        PrefsUtil.putBoolean(app, "first_show", true)
        val mobile = Jobs.newUser()
        val session = Jobs.call("account.login", "mobile" to mobile, "pwd" to "123456")["result"].asJsonObject["cookievalue"].asString
        app.saveUserInfo(UserInfo().apply { cookievalue = session; this.mobile = mobile })
        val splash = splash()
        Jobs.waitUntil { SharedParamHelper.getSharedParam(app, "mdp_TIM_userSig", "").isNotEmpty() }
        val skip = splash.findViewById<TextView>(R.id.tv_splash_skip)!!
        Jobs.waitUntil { skip.isShown }
        Jobs.tap(skip)
        assertTrue(splash.isFinishing)
        assertEquals(PDDMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aStartFromAPushDoesNotWaitForTheAd() {
        val app = MdpApplication.getInstance()
        PrefsUtil.putBoolean(app, "first_show", true)
        val splash = splash(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("ext", "{}"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertEquals(PDDMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
