/*
 * Handles the SDK login result. Success runs the assigned onSuccess lambda. Failure toasts and
 * logs the code and description. Set context and onSuccess first.
 */
package com.garderio.maiduopi.ui.im

import android.content.Context
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.tencent.imsdk.v2.V2TIMCallback

class LoginCallback : V2TIMCallback {
    lateinit var context: Context

    lateinit var onSuccess: (() -> Unit)

    override fun onError(code: Int, desc: String?) {
        ToastUtil.showMsg(context, "登录失败：TIM [$code:$desc]")

        LogUtil.logError("登录失败：ErrorCode:" + code + "  ErrorMessage:" + desc)
    }

    override fun onSuccess() {

        onSuccess.invoke()
    }
}
