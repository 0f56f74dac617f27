package com.garderio.maiduopi.newbase.util

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharedParamHelperTest {

    @Test
    fun storedParamIsReadBackAndMissingOneGivesDefault() {
        val context: Context = RuntimeEnvironment.getApplication()
        with(SharedParamHelper) {
            context.putSharedParam("wx_code", "abc")
            assertEquals("abc", context.getSharedParam("wx_code"))
            assertEquals("none", context.getSharedParam("missing", "none"))
        }
    }

    @Test
    fun registerPhoneRules() {
        assertTrue(PhoneValidator.isPhoneNumberLength("13800138000"))
        assertFalse(PhoneValidator.isPhoneNumberLength("1380013800"))
        assertTrue(PhoneValidator.isSupportedPrefix("17012345678"))
        assertFalse(PhoneValidator.isSupportedPrefix("13812345678"))
    }
}
