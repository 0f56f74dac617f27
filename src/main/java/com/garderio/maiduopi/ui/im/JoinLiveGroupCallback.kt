/*
 * Adapts the SDK's plain callback for joining a live group. Success runs the assigned onSuccess
 * lambda; failure shows a toast and logs the error code and description.
 */
package com.garderio.maiduopi.ui.im

import android.content.Context
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.tencent.imsdk.v2.V2TIMCallback

class JoinLiveGroupCallback : V2TIMCallback {
    /**
     * Assign this and onSuccess before passing the callback to the SDK, because both are lateinit.
     */
    lateinit var context: Context

    lateinit var onSuccess: (() -> Unit)

    override fun onError(code: Int, desc: String?) {

        ToastUtil.showMsg(context, "直播间加入失败")

        LogUtil.logError("直播间加入失败：ErrorCode:" + code + "  ErrorMessage:" + desc)
    }

    override fun onSuccess() {
        onSuccess.invoke()
    }
}
