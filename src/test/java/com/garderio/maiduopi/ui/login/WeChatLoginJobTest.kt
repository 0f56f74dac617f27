/*
 * These Robolectric tests drive the login screens through their shared Jobs helpers. A WeChat
 * login of a new account binds a phone by SMS code, and a later WeChat login of the same account
 * goes straight in. The tests also cover an SMS-code login and an SMS login that first refuses a
 * wrong code and then, for a user registered on another device, asks for a WeChat check. Each flow
 * opens a screen, fills fields by view id and taps. It then waits on MdpApplication's login state
 * and the last toast, and asserts that each screen finishes once its step is done.
 */
package com.garderio.maiduopi.ui.login

import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.click
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newMobile
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.fill
import com.garderio.maiduopi.next
import com.garderio.maiduopi.single
import com.garderio.maiduopi.smsCode
import com.garderio.maiduopi.weChatAgrees
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7-J9: log in with WeChat (the first login screen), binding a phone to a new WeChat; log in with an SMS code. */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginJobTest {

    /**
     * A getter rather than a stored value, so each use reads the application instance as it is at
     * that moment, including after clearUserData.
     */
    private val app get() = MdpApplication.getInstance()


    @Test
    fun weChatLoginOfANewWeChatBindsAPhoneAndLaterLogsStraightIn() {
        val login = Jobs.single(LoginFragment::class.java).get()
        // Opened without arguments, the first login screen is already finishing. The WeChat screen
        // used next is reached from it through Jobs.next.
        assertTrue(login.isFinishing)
        val wx = Jobs.next(login)
        assertEquals("微信登录", wx.get().findViewById<TextView>(R.id.tv_login_wx_login_title)!!.text)
        Jobs.click(wx.get(), R.id.v_login_wx_login)
        val mobile = Jobs.newMobile()
        // The WeChat identity is built from the fresh mobile number, so the second half of the
        // test can present the same identity again.
        Jobs.weChatAgrees(wx, "wx-$mobile")
        Jobs.waitUntil { wx.get().findViewById<TextView>(R.id.btn_phone_bind_bind) != null }
        Jobs.fill(wx.get(), R.id.et_phone_bind_phone to mobile)
        // The send-code tap is passed in as a lambda, and the phone field is filled first, so the
        // code is requested for the number already typed.
        val code = Jobs.smsCode(mobile) { Jobs.click(wx.get(), R.id.tv_phone_bind_v_code) }
        Jobs.fill(wx.get(), R.id.et_phone_bind_v_code to code)
        Jobs.click(wx.get(), R.id.btn_phone_bind_bind)
        Jobs.waitUntil { app.isLoggedIn }
        assertEquals("绑定成功", Jobs.lastToast())
        assertTrue(wx.get().isFinishing)

        // Logging out without deleting the account lets the second login find the WeChat identity
        // already bound to this mobile.
        app.clearUserData()
        val again = Jobs.next(Jobs.single(LoginFragment::class.java).get())
        Jobs.click(again.get(), R.id.v_login_wx_login)
        Jobs.weChatAgrees(again, "wx-$mobile")
        Jobs.waitUntil { app.isLoggedIn }
        assertTrue(again.get().isFinishing)
        // The bound mobile must show up on the user info, which proves the second WeChat login
        // reached the account bound in the first half.
        Jobs.waitUntil { app.userInfo.mobile == mobile }
    }

    /**
     * The "isFirstEnter" argument set to "not" makes this screen the one the form is filled on,
     * unlike the bare open above. The wait ends only once the verify form's submit button exists,
     * so callers get a ready form.
     */
    private fun openSmsLogin() = Jobs.single(LoginFragment::class.java, android.os.Bundle().apply { putString("isFirstEnter", "not") })
        .also { Jobs.click(it.get(), R.id.iv_login_phone_login); Jobs.waitUntil { it.get().findViewById<TextView>(R.id.btn_login_verify_bind) != null } }

    /**
     * Phone before code: smsCode runs the send-code tap, which needs the number already in the
     * field.
     */
    private fun smsLogin(a: android.app.Activity, mobile: String) {
        Jobs.fill(a, R.id.et_login_verify_phone to mobile)
        Jobs.fill(a, R.id.et_login_verify_v_code to Jobs.smsCode(mobile) { Jobs.click(a, R.id.tv_login_verify_v_code) })
        Jobs.click(a, R.id.btn_login_verify_bind)
    }

    @Test
    fun smsCodeLogin() {
        val mobile = Jobs.newUser()
        val screen = openSmsLogin().get()
        smsLogin(screen, mobile)
        Jobs.waitUntil { app.isLoggedIn }
        assertEquals("登录成功", Jobs.lastToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun smsLoginRefusesAWrongCodeAndChecksANewDeviceByWeChat() {
        // The user is registered under a different device name, which is what leads to the WeChat
        // check after the right code.
        val mobile = Jobs.newUser(device = "another-phone")
        val screen = openSmsLogin().get()
        Jobs.fill(screen, R.id.et_login_verify_phone to mobile)
        val code = Jobs.smsCode(mobile) { Jobs.click(screen, R.id.tv_login_verify_v_code) }
        // Picks a code sure to differ from the real one. If the server sent "000000", "000001" is
        // typed; otherwise "000000" is typed.
        Jobs.fill(screen, R.id.et_login_verify_v_code to if (code == "000000") "000001" else "000000")
        Jobs.click(screen, R.id.btn_login_verify_bind)
        Jobs.waitUntil { Jobs.lastToast() == "验证码错误或已过期" }
        // The refused code must leave the user logged out while the screen stays open for a retry.
        assertFalse(app.isLoggedIn)

        Jobs.fill(screen, R.id.et_login_verify_v_code to code)
        Jobs.click(screen, R.id.btn_login_verify_bind)
        Jobs.waitUntil { screen.isFinishing }
        // The next screen reuses the WeChat login layout's ids, but its title must read as a
        // verification rather than a login.
        val check = Jobs.next(screen)
        assertEquals("微信验证", check.get().findViewById<TextView>(R.id.tv_login_wx_login_title)!!.text)
        Jobs.click(check.get(), R.id.v_login_wx_login)
        Jobs.weChatAgrees(check, "wx-$mobile")
        Jobs.waitUntil { app.isLoggedIn }
        assertTrue(check.get().isFinishing)
    }
}
