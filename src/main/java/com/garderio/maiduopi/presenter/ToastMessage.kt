/*
 * Failure callback that only logs the pair, so (3, "x") logs "3 : x".
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog

internal object ToastMessage: (Int, String) -> Unit{
    override fun invoke(code: Int, msg : String) {
        AppLog.logError("$code : $msg")
    }
}
