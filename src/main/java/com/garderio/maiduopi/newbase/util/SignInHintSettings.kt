/*
 * Keeps the daily sign-in reminder switch in memory and saves it through SharedParamHelper as a
 * string. Call initAppSetting before reading signInHintEnabled, so that the saved value replaces
 * the default of true.
 */
package com.garderio.maiduopi.newbase.util

import android.content.Context

var signInHintEnabled = true
    private set

fun Context.setHasSignInHint(isEnabled: Boolean) {
    signInHintEnabled = isEnabled
    with(SharedParamHelper) { this@setHasSignInHint.putSharedParam("每日签到提醒", signInHintEnabled.toString()) }
}

/**
 * Held in memory only, so it goes back to false each time the process starts.
 */
var signInHintShown = false

fun Context.initAppSetting() {
    // toBoolean gives true only for the text "true", ignoring case.
    signInHintEnabled = with(SharedParamHelper) { this@initAppSetting.getSharedParam("每日签到提醒", signInHintEnabled.toString()) }.toBoolean()
}

object SignInHintSettings {
    val signInHintEnabled: Boolean
        get() = com.garderio.maiduopi.newbase.util.signInHintEnabled

    fun setSignInHintEnabled(context: Context, isEnabled: Boolean) = context.setHasSignInHint(isEnabled)

    fun getSignInHintShown(): Boolean = signInHintShown

    fun initAppSetting(context: Context) = context.initAppSetting()
}
