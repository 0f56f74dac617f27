/*
 * Sends a WeChat app payment. pay copies each field of the parsed WXPay into a PayReq and sends it
 * through an API registered under the order's appid. It shows a toast when sending fails.
 */
package com.garderio.maiduopi.wxapi

import android.content.Context
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 拉起微信支付，结果由 [WXPayEntryActivity] 回调
 */
class WeChatPayService(private val context: Context?, private val wxPay: WXPay) {

    fun pay() {
        // With no context there is nothing to call, so pay returns silently.
        val context = context ?: return
        val api = WXAPIFactory.createWXAPI(context, wxPay.appid, true)
        api.registerApp(wxPay.appid)

        val req = PayReq()
        req.appId = wxPay.appid
        req.partnerId = wxPay.partnerid
        req.prepayId = wxPay.prepayid
        req.packageValue = wxPay.packageValue
        req.nonceStr = wxPay.noncestr
        req.timeStamp = wxPay.timestamp
        req.sign = wxPay.sign

        // 未安装微信时发送失败
        if (!api.sendReq(req)) {
            ToastUtil.showMsg(context, "未安装微信")
        }
    }
}
