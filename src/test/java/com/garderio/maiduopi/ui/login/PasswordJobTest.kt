/*
 * Tests the two password changes. The forgotten-password screen, reached from the login screen's
 * forget link, resets the password with an SMS code. ModifyPwdFragment, opened for a user already
 * logged in, needs the right old password. Both are checked on the server afterwards by trying
 * account.login with the new and the old password.
 */
package com.garderio.maiduopi.ui.login

import android.os.Bundle
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.click
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.fill
import com.garderio.maiduopi.next
import com.garderio.maiduopi.single
import com.garderio.maiduopi.smsCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12 and J13: forget the password (from the login screen), change it (as the Mine tools and system messages open it). */
@RunWith(RobolectricTestRunner::class)
class PasswordJobTest {

    /**
     * Returns the status of a login attempt. After a change the expected pair is [1, 0]: the new
     * password is accepted and the old one is not.
     */
    private fun loginStatus(mobile: String, pwd: String) = Jobs.call("account.login", "mobile" to mobile, "pwd" to pwd)["status"].asInt

    @Test
    fun forgottenPasswordIsResetWithAnSmsCode() {
        val mobile = Jobs.newUser("old12345")
        val login = Jobs.single(LoginFragment::class.java, Bundle().apply { putString("isFirstEnter", "not") }).get()
        Jobs.click(login, R.id.tv_login_forget)
        val screen = Jobs.next(login).get()
        Jobs.fill(screen, R.id.et_forget_pwd_phone to mobile)
        // The code is captured from the SMS sent when the code button is clicked.
        val code = Jobs.smsCode(mobile) { Jobs.click(screen, R.id.tv_forget_pwd_v_code) }
        // The two new passwords differ by one character ("new12345" and "new1234"), so the first
        // submit must give "密码输入不一致" and change nothing.
        Jobs.fill(screen, R.id.et_forget_pwd_v_code to code, R.id.et_forget_pwd_pwd1 to "new12345", R.id.et_forget_pwd_pwd2 to "new1234")
        Jobs.click(screen, R.id.btn_forget_pwd_submit)
        Jobs.waitUntil { Jobs.lastToast() == "密码输入不一致" }
        Jobs.fill(screen, R.id.et_forget_pwd_pwd2 to "new12345")
        Jobs.click(screen, R.id.btn_forget_pwd_submit)
        Jobs.waitUntil { screen.isFinishing }
        assertEquals("修改成功", Jobs.lastToast())
        assertEquals(listOf(1, 0), listOf(loginStatus(mobile, "new12345"), loginStatus(mobile, "old12345")))
    }

    @Test
    fun loggedInUserChangesThePasswordOnlyWithTheRightOldOne() {
        val mobile = Jobs.newUser("old12345")
        // The session is taken from a direct server login and saved as the app's user, which logs
        // the user in without going through the login screen.
        val session = Jobs.call("account.login", "mobile" to mobile, "pwd" to "old12345")["result"].asJsonObject["cookievalue"].asString
        MdpApplication.getInstance().saveUserInfo(UserInfo().apply { cookievalue = session; this.mobile = mobile })
        val screen = Jobs.single(ModifyPwdFragment::class.java).get()
        Jobs.fill(screen, R.id.et_modify_pwd_old_pwd to "wrong123", R.id.et_modify_pwd_new_pwd1 to "new12345", R.id.et_modify_pwd_new_pwd2 to "new12345")
        Jobs.click(screen, R.id.btn_modify_pwd_modify)
        Jobs.waitUntil { Jobs.lastToast() == "原密码错误" }
        // A wrong old password gives "原密码错误" and leaves the screen open with its fields, so only
        // the old password needs refilling.
        assertFalse(screen.isFinishing)
        Jobs.fill(screen, R.id.et_modify_pwd_old_pwd to "old12345")
        Jobs.click(screen, R.id.btn_modify_pwd_modify)
        Jobs.waitUntil { screen.isFinishing }
        assertEquals("修改成功", Jobs.lastToast())
        assertEquals(listOf(1, 0), listOf(loginStatus(mobile, "new12345"), loginStatus(mobile, "old12345")))
    }
}
