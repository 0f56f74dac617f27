/*
 * Failure callback for initThirdPushThenLogin; logs "code : msg" via AppLog.logError.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog

internal object LoginFailureAction : Function2<Int, String, Unit> {
    override fun invoke(code: Int, msg: String) {
        AppLog.logError("$code : $msg")
    }
}
