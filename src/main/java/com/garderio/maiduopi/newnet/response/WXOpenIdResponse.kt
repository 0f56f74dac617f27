/*
 * Holder for an access-token reply with tokens, expiry, openid, scope, unionid and error fields;
 * strings default to empty and errcode to 0.
 */
package com.garderio.maiduopi.newnet.response

class WXOpenIdResponse(
        var access_token: String? = "",
        var expires_in: String? = "",
        var refresh_token: String? = "",
        var openid: String? = "",
        var scope: String? = "",//用户授权的作用域
        var unionid: String? = "",//用户统一标识
        var errcode: Int = 0,//错误码
        var errmsg: String? = ""//错误信息
)
