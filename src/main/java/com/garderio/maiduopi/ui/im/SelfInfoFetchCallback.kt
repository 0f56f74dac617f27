/*
 * Saves an updated profile for the current user. It takes the first entry of the fetched profile
 * list and copies in faceUrl and nickname, but only where they are non-empty. It then writes the
 * profile back with setSelfInfo. onSucceed runs only after that write succeeds. A failed fetch or
 * a failed write is only logged.
 */
package com.garderio.maiduopi.ui.im

import com.garderio.maiduopi.newbase.util.LogUtil
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * 设置当前用户的资料
 */
class SelfInfoFetchCallback : V2TIMValueCallback<MutableList<V2TIMUserFullInfo>> {

    /**
     * This must be assigned before the write succeeds, because the inner callback invokes it.
     */
    lateinit var onSucceed: (() -> Unit)
    /**
     * An empty value leaves the fetched field unchanged. For example, nickname "" keeps the
     * server's nickname.
     */
    var faceUrl: String = ""
    var nickname: String = ""

    override fun onSuccess(data: MutableList<V2TIMUserFullInfo>?) {
        if (data != null) {
            // Only the first profile is used, since the list is expected to hold the current user
            // alone.
            val userFullInfo = data.first()
            if (userFullInfo != null) {
                V2TIMManager.getInstance().setSelfInfo(userFullInfo.apply {

                    if (this@SelfInfoFetchCallback.faceUrl.isNotEmpty()) {
                        this.faceUrl = this@SelfInfoFetchCallback.faceUrl
                    }
                    if (this@SelfInfoFetchCallback.nickname.isNotEmpty()) {
                        this.setNickname(this@SelfInfoFetchCallback.nickname)
                    }

                }, object : V2TIMCallback {
                    override fun onSuccess() {

                        onSucceed.invoke()



                    }

                    // A failed write is logged and onSucceed is not called.
                    override fun onError(code: Int, desc: String?) {
                        LogUtil.logError("setSelfInfo -> 修改信息失败！ MessageCode:${code}  Content:${desc}")

                    }
                })
            }
        }
    }

    override fun onError(code: Int, desc: String?) {
        LogUtil.logError("setSelfInfo -> 获取信息失败！ MessageCode:${code}  Content:${desc}")
    }
}
