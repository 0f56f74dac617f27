/*
 * No-argument callback that only writes a fixed success message through AppLog.logError.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog

internal object LoginSuccessToast: () -> Unit{
    override fun invoke() {
        AppLog.logError("登录成功！")
    }
}
