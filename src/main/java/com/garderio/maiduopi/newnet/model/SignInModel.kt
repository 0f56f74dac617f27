/*
 * SignInModel is a response listing SignInfo records with reward, num and days; SignResult is a
 * separate response.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class SignInModel(
    var signInfo: Array<SignInfo>? = null,
    var signReward: String? = "",
    var num: Int ? = 0,
    var days: Int? = 0
) : BaseResponse.ResponseResult() {

    class SignInfo(
        var sign_time: String? = "",
        var day: String? = "",
        var type: String? = "",
        var supplement_card_id: String? = ""
    )

    /**
     * num here is a String, unlike the Int num in SignInModel.
     */
    class SignResult(var num: String? = "",
                     var rewardMonty: String ?= "",
                     var signType: Int = 0) :BaseResponse.ResponseResult()
}
