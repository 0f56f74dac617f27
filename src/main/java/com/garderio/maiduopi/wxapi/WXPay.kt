package com.garderio.maiduopi.wxapi

import com.google.gson.annotations.SerializedName

/**
 * 微信 App 支付参数，由订单的 wechat 字段(JSON)解析
 */
class WXPay(
    var appid: String? = "",
    var partnerid: String? = "",
    var prepayid: String? = "",
    @SerializedName("package") var packageValue: String? = "",
    var noncestr: String? = "",
    var timestamp: String? = "",
    var sign: String? = ""
)
