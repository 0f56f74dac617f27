/*
 * Success callback for initThirdPushThenLogin that logs "登录成功！" via AppLog.logError.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog

internal object LoginSuccessAction : Function0<Unit> {
    override fun invoke() {
        AppLog.logError("登录成功！")
    }
}
