/*
 * Holds the login reply's token, openid and one cookie name and value pair; nested results cover a
 * reply with no fields and a user signature with read-only fields.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class LoginModel (
        var token: String? = "",
        var app_openid: String? = "",
        var cookiekey: String? = "",
        var cookievalue: String? = ""
        ): BaseResponse.ResponseResult() {
        class VerifyCodeModel() : BaseResponse.ResponseResult()
        class TIMUserSig(
                val userid: String? = "",
                val usersig: String? = ""
        ): BaseResponse.ResponseResult()
}
