/*
 * Tests registration on the screen the login screen's register link opens. A full registration
 * with an SMS code and a referrer's phone is checked by logging the new user in from this device
 * and by finding them, with a masked number, in the referrer's invited users. The second test
 * walks the form's local checks and the server's refusals one at a time, reading the toast after
 * each click.
 */
package com.garderio.maiduopi.ui.login

import android.os.Bundle
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.click
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newMobile
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.fill
import com.garderio.maiduopi.next
import com.garderio.maiduopi.single
import com.garderio.maiduopi.smsCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11: register, from the login screen's "注册". */
@RunWith(RobolectricTestRunner::class)
class RegisterJobTest {

    private fun openRegister(): android.app.Activity {
        val login = Jobs.single(LoginFragment::class.java, Bundle().apply { putString("isFirstEnter", "not") }).get()
        Jobs.click(login, R.id.tv_login_register)
        return Jobs.next(login).get()
    }


    @Test
    fun registerWithAnSmsCodeAndAReferrer() {
        val inviter = Jobs.newUser()
        val mobile = Jobs.newMobile()
        val screen = openRegister()
        Jobs.fill(screen, R.id.et_register_phone to mobile)
        val code = Jobs.smsCode(mobile) { Jobs.click(screen, R.id.tv_register_v_code) }
        // Once the code is sent, the code button is disabled.
        Jobs.waitUntil { Jobs.lastToast() == "验证码发送成功" }
        assertFalse(screen.findViewById<TextView>(R.id.tv_register_v_code)!!.isEnabled)
        Jobs.fill(screen, R.id.et_register_v_code to code, R.id.et_register_pwd1 to "pass1234", R.id.et_register_pwd2 to "pass1234",
            R.id.et_register_recommend_phone to inviter)
        Jobs.click(screen, R.id.btn_register_register)
        Jobs.waitUntil { screen.isFinishing }
        assertEquals("注册成功", Jobs.lastToast())

        // The new user logs in from this device with status 1, so the login needs no WeChat step.
        assertEquals(1, Jobs.call("account.login", "mobile" to mobile, "pwd" to "pass1234", "deviceNo" to AppLog.getDeviceId())["status"].asInt)
        // The referrer is logged in with "123456", the password newUser is given here when none is
        // passed.
        val session = Jobs.call("account.login", "mobile" to inviter, "pwd" to "123456")["result"].asJsonObject["cookievalue"].asString
        val invited = Jobs.call("", "__ewei_shopv2_member_session_1" to session)["result"].asJsonObject["invitedUsers"].asJsonArray
        // There must be exactly one invited user, since single() throws otherwise. Their mobile is
        // masked to its first three and last four digits, e.g. 13812345678 becomes 138****5678.
        assertEquals(mobile.take(3) + "****" + mobile.takeLast(4), invited.single().asJsonObject["mobile"].asString)
    }

    @Test
    fun theFormsRulesAndTheServersRefusals() {
        val taken = Jobs.newUser()
        val screen = openRegister()
        // These toasts are read right after each click with no wait: an empty phone, a 10-digit
        // phone, and "17012345678" are each refused without waiting on the server. The taken
        // number, by contrast, is awaited.
        val refused = listOf("", "1350000000", "17012345678").map { phone ->
            Jobs.fill(screen, R.id.et_register_phone to phone)
            Jobs.click(screen, R.id.tv_register_v_code)
            Jobs.lastToast()
        }
        assertEquals(listOf("手机号不能为空", "请输入正确的手机号", "手机号异常"), refused)
        Jobs.fill(screen, R.id.et_register_phone to taken)
        Jobs.click(screen, R.id.tv_register_v_code)
        Jobs.waitUntil { Jobs.lastToast() == "该手机号已注册" }

        val mobile = Jobs.newMobile()
        // The form starts with three faults at once: no code, a 5-character first password, and
        // unequal passwords.
        Jobs.fill(screen, R.id.et_register_phone to mobile, R.id.et_register_v_code to "", R.id.et_register_pwd1 to "12345", R.id.et_register_pwd2 to "pass1234")
        // Each click records the toast for the first remaining fault, then fills the value that
        // clears it. The three clicks therefore show the checks in order: code, length, then
        // match.
        val form = listOf(R.id.et_register_v_code to "123456", R.id.et_register_pwd1 to "pass12345", R.id.et_register_pwd2 to "pass12345").map { fix ->
            Jobs.click(screen, R.id.btn_register_register)
            Jobs.lastToast().also { Jobs.fill(screen, fix) }
        }
        assertEquals(listOf("验证码不能为空", "请输入6-16位密码", "密码输入不一致"), form)
        val code = Jobs.smsCode(mobile) { Jobs.click(screen, R.id.tv_register_v_code) }
        // The code filled in is always one that differs from the real SMS code, so the server must
        // answer "验证码错误或已过期".
        Jobs.fill(screen, R.id.et_register_v_code to if (code == "123456") "654321" else "123456")
        Jobs.click(screen, R.id.btn_register_register)
        Jobs.waitUntil { Jobs.lastToast() == "验证码错误或已过期" }
        assertFalse(screen.isFinishing)
    }
}
