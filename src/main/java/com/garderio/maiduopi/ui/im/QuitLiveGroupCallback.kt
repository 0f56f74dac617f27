/*
 * Logs the outcome of leaving a live group, both success and failure, with no toast and no further
 * action.
 */
package com.garderio.maiduopi.ui.im

import com.garderio.maiduopi.newbase.util.LogUtil
import com.tencent.imsdk.v2.V2TIMCallback

class QuitLiveGroupCallback : V2TIMCallback {

    override fun onError(code: Int, desc: String?) {

        LogUtil.logError("直播间退出失败：ErrorCode:" + code + "  ErrorMessage:" + desc)
    }

    override fun onSuccess() {
        LogUtil.logError("直播间退出成功")
    }
}
