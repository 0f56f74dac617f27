/*
 * Tests password login on LoginFragment, opened with isFirstEnter "not". A login from the known
 * device finishes the screen, starts PDDMainActivity and leaves the server session tied to the
 * user. Empty fields and a wrong password are refused with toasts and the screen stays open. A
 * login from a new device does not log in: it finishes the screen and opens a WeChat bind screen,
 * or a verify screen if the user already has a WeChat bound, which only that WeChat passes. The
 * WeChat icon logs in the user bound to that WeChat directly.
 */
package com.garderio.maiduopi.ui.login

import android.os.Bundle
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.click
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.fill
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.next
import com.garderio.maiduopi.single
import com.garderio.maiduopi.ui.main.pdd.PDDMainActivity
import com.garderio.maiduopi.weChatAgrees
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J6: log in with a password (LoginFragment, as "其他方式登录" opens it). */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {

    /**
     * This is a getter, so each read asks MdpApplication for its current instance.
     */
    private val app get() = MdpApplication.getInstance()
    private val other = Bundle().apply { putString("isFirstEnter", "not") }

    /**
     * Fills phone and password, then clicks login; the result is read afterwards from toasts or
     * login state.
     */
    private fun submit(login: android.app.Activity, phone: String, pwd: String) {
        Jobs.fill(login, R.id.et_login_phone to phone, R.id.et_login_pwd to pwd)
        Jobs.click(login, R.id.btn_login_login)
    }

    @Test
    fun passwordLoginKeepsTheSessionAndLoadsTheUser() {
        val mobile = Jobs.newUser("abc12345")
        // Jobs.single(...).get() gives the activity hosting the fragment.
        val login = Jobs.single(LoginFragment::class.java, other).get()
        submit(login, mobile, "abc12345")
        Jobs.waitUntil { app.isLoggedIn }
        assertTrue(login.isFinishing)
        assertEquals(PDDMainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // the session set-up asks the server who is logged in
        Jobs.waitUntil { app.userInfo.mobile == mobile }
        // The stored cookie, sent as the session parameter, returns the same mobile, so the
        // session belongs to this user.
        assertEquals(mobile, Jobs.call("member", "__ewei_shopv2_member_session_1" to app.cookieValue)["result"].asJsonObject["mobile"].asString)
    }

    @Test
    fun emptyFieldsAndAWrongPasswordAreRefused() {
        val mobile = Jobs.newUser()
        val login = Jobs.single(LoginFragment::class.java, other).get()
        submit(login, "", "123456")
        // Each refusal is awaited as a toast before the next submit, so the toasts are checked in
        // order: empty phone, empty password, wrong password.
        Jobs.waitUntil { Jobs.lastToast() == "手机号不能为空" }
        submit(login, mobile, "")
        Jobs.waitUntil { Jobs.lastToast() == "密码不能为空" }
        submit(login, mobile, "654321")
        Jobs.waitUntil { Jobs.lastToast() == "手机号或密码错误" }
        assertFalse(app.isLoggedIn)
        assertFalse(login.isFinishing)
    }

    @Test
    fun aNewDeviceIsSentToBindWeChatWhichThenLogsIn() {
        // The user is registered with device "another-phone", so logging in from the test device
        // counts as a new device.
        val mobile = Jobs.newUser(device = "another-phone")
        val login = Jobs.single(LoginFragment::class.java, other).get()
        submit(login, mobile, "123456")
        // The screen finishes without logging in; Jobs.next gives the screen it started.
        Jobs.waitUntil { login.isFinishing }
        assertFalse(app.isLoggedIn)
        val bind = Jobs.next(login)
        assertEquals("微信绑定", bind.get().findViewById<TextView>(R.id.tv_login_wx_login_title)!!.text)
        Jobs.click(bind.get(), R.id.v_login_wx_login)
        Jobs.weChatAgrees(bind, "wx-$mobile")
        Jobs.waitUntil { app.isLoggedIn }
        // WeChat is now bound: another new device is asked to verify it rather than bind it
        assertEquals(23, Jobs.call("account.login", "mobile" to mobile, "pwd" to "123456", "deviceNo" to "third-phone")["status"].asInt)
    }

    /** A user registered on another phone, whose WeChat "wx-<mobile>" is bound there. */
    private fun weChatUser() = Jobs.newUser().also {
        // authLogin with code "wx-<mobile>" binds that WeChat. check throws IllegalStateException
        // unless the status is 1, which stops the test before any UI step.
        check(Jobs.call("mdp_api.api.authLogin", "mobile" to it, "pwd" to "123456", "code" to "wx-$it", "deviceNo" to "another-phone")["status"].asInt == 1)
    }

    @Test
    fun aNewDeviceOfAWeChatUserIsVerifiedByThatWeChatOnly() {
        val mobile = weChatUser()
        val login = Jobs.single(LoginFragment::class.java, other).get()
        submit(login, mobile, "123456")
        Jobs.waitUntil { login.isFinishing }
        val verify = Jobs.next(login)
        assertEquals("微信验证", verify.get().findViewById<TextView>(R.id.tv_login_wx_login_title)!!.text)
        Jobs.click(verify.get(), R.id.v_login_wx_login)
        // A WeChat other than the bound one gives "微信号与账号不符" and leaves the user logged out; the
        // retry with the right one then succeeds.
        Jobs.weChatAgrees(verify, "wx-someone-else")
        Jobs.waitUntil { Jobs.lastToast() == "微信号与账号不符" }
        assertFalse(app.isLoggedIn)
        Jobs.click(verify.get(), R.id.v_login_wx_login)
        Jobs.weChatAgrees(verify, "wx-$mobile")
        Jobs.waitUntil { app.isLoggedIn }
    }

    @Test
    fun theWeChatIconLogsInTheUserOfThatWeChat() {
        val mobile = weChatUser()
        // The controller itself, not its activity, is passed to weChatAgrees; the activity is read
        // through get() only when needed.
        val login = Jobs.single(LoginFragment::class.java, other)
        Jobs.click(login.get(), R.id.iv_login_wx_login)
        Jobs.weChatAgrees(login, "wx-$mobile")
        Jobs.waitUntil { app.isLoggedIn }
        assertTrue(login.get().isFinishing)
        Jobs.waitUntil { app.userInfo.mobile == mobile }
    }
}
