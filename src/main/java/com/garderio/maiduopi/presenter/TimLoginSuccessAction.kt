/*
 * Success callback that logs "TIM 登录成功" via AppLog.logInfo.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog

internal object TimLoginSuccessAction : Function0<Unit> {
    override fun invoke() {
        AppLog.logInfo("TIM 登录成功")
    }
}
