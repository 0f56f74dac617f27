/*
 * Logs a TIM login failure, giving code 6206 its own message and including the code and message
 * otherwise.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog

internal object TimLoginFailureAction : Function2<Int, String, Unit> {
    override fun invoke(code: Int, msg: String) {
        // 6206: TIM login has expired
        if (code == 6206)
            AppLog.logError("TIM 登录过期")
        else
            AppLog.logError("TIM 登录失败，code=" + code + " --->>>> msg=" + msg)
    }
}
