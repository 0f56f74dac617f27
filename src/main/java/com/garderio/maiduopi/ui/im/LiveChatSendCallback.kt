/*
 * Reports the result of sending a message. Success is only logged; failure shows a toast
 * containing the SDK error code.
 */
package com.garderio.maiduopi.ui.im

import android.content.Context
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class LiveChatSendCallback : V2TIMValueCallback<V2TIMMessage> {
    /**
     * This must be set before a send can fail, or the toast access throws.
     */
    lateinit var context: Context

    override fun onSuccess(data: V2TIMMessage?) {

        LogUtil.logError("发送成功")
    }

    override fun onError(code: Int, desc: String?) {
        ToastUtil.showMsg(context, "发送失败[code $code]")
    }
}
