/*
 * Response types for profit data: a result with reward strings, rule text and nullable arrays of
 * nested record and coupon types, all extending BaseResponse.ResponseResult.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * All parameters have defaults, so a no-argument constructor exists; both arrays default to null
 * and need null checks.
 */
class ProfitModel(
        var signReward: String? = "",
        var supplementNum: String? = "",
        var rule: String? = "规则说明",
        var signInfo: Array<SignInRecordModel>? = null,
        var couponInfo: Array<SignInCouponModel>? = null
) : BaseResponse.ResponseResult() {


    class SignInRecordModel(
            var id: String? = "",
            var title: String? = "签到现金收益",
            var type: String? = "",
            var sign_time: String? = "",
            var reward: String? = ""
    ) : BaseResponse.ResponseResult()


    class SignInCouponModel(
            var id: String? = "",
            var add_time: String? = "",
            var end_time: String? = "",
            var type: String? = "",
            var denomination: String? = ""
    ) : BaseResponse.ResponseResult()
}
