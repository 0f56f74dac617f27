package com.garderio.maiduopi.ui.login

import android.os.Bundle
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.click
import com.garderio.maiduopi.fill
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newUser
import com.garderio.maiduopi.single
import com.garderio.maiduopi.thirdpush.ThirdPushTokenMgr
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/** J14: after a login the app registers the phone's push token with the server (PushRegistration.uploadRegisterId). */
@RunWith(RobolectricTestRunner::class)
class SessionSetupJobTest {

    /** Runs [act] and returns what the stand-in now holds as [mobile]'s push device, "device：mobile type register_id". */
    private fun pushDevice(mobile: String, act: () -> Unit): String {
        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true, "UTF-8"))
        try {
            act()
            return Jobs.waitFor { Regex("推送设备 $mobile (.*)").find(printed.toString("UTF-8"))?.groupValues?.get(1) }
        } finally {
            System.setOut(out)
        }
    }

    @Test
    fun loginRegistersThePhonesPushTokenForTheUser() {
        val mobile = Jobs.newUser()
        // the vendor's push SDK hands the app its token
        ThirdPushTokenMgr.getInstance().setThirdPushToken("token-$mobile")
        val held = pushDevice(mobile) {
            val login = Jobs.single(LoginFragment::class.java, Bundle().apply { putString("isFirstEnter", "not") }).get()
            Jobs.fill(login, R.id.et_login_phone to mobile, R.id.et_login_pwd to "123456")
            Jobs.click(login, R.id.btn_login_login)
        }
        // an unknown brand registers as 6 (other)
        assertEquals("${AppLog.deviceId}：$mobile 6 token-$mobile", held)
    }

    @Test
    fun thePhonesBrandDecidesTheDeviceType() {
        val mobile = Jobs.login()
        for ((brand, type) in listOf("HUAWEI" to "3", "Xiaomi" to "2", "OPPO" to "1", "vivo" to "4")) {
            ShadowBuild.setManufacturer(brand)
            // as the main screen does on start (prepareThirdPushToken)
            assertEquals(type, pushDevice(mobile) { ThirdPushTokenMgr.getInstance().uploadPushToken() }.split(" ")[1])
        }
    }
}
