/*
 * Adapts the SDK's string-result callback for creating a live group. Success runs the assigned
 * onSuccess lambda and ignores the returned string; failure shows a toast and logs the code and
 * description.
 */
package com.garderio.maiduopi.ui.im

import android.content.Context
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.tencent.imsdk.v2.V2TIMValueCallback

class CreateLiveGroupCallback : V2TIMValueCallback<String> {
    /**
     * Both lateinit fields must be assigned before the SDK calls back, or Kotlin throws on access.
     */
    lateinit var context: Context

    lateinit var onSuccess: (() -> Unit)

    override fun onSuccess(data: String?) {
        onSuccess.invoke()
    }

    override fun onError(code: Int, desc: String?) {

        ToastUtil.showMsg(context, "直播间创建失败")



        LogUtil.logError("直播间创建失败：ErrorCode:" + code + "  ErrorMessage:" + desc)
    }
}
