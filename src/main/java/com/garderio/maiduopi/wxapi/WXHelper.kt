/*
 * Starts WeChat login. openWX creates a random state, keeps it in authState and sends an
 * authorization request with it. onResp later accepts the callback only when it carries that same
 * stored state.
 */
package com.garderio.maiduopi.wxapi

import android.content.Context
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.security.SecureRandom

object WXHelper {

    /**
     * 最近一次授权请求携带的 state，用于校验授权回调
     */
    @Volatile
    internal var authState: String? = null

    /**
     * 拉起微信授权，是否可以拉起微信登录
     *
     * @return 是否成功拉起微信
     */
    fun Context.openWX(): Boolean {
        // send oauth request
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        // 16 random bytes become a 32-character lowercase hex string, with each byte written as
        // two digits.
        val state = bytes.joinToString("") { "%02x".format(it) }
        // Stored before sending, so a new call replaces any pending state and an older callback no
        // longer matches.
        authState = state
        req.state = state
        // 填写从WXOpenPlatform申请应用获取到的appId
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")

        // When sendReq returns false, a toast says WeChat is not installed and the function
        // returns false.
        return if (api.sendReq(req)) {
            true
        } else {
            ToastUtil.showMsg(this,"未安装微信")
            false
        }
    }
}
