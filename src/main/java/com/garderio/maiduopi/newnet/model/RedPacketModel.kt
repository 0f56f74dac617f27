/*
 * Response types: a main result with amounts, an end time and three nullable lists, plus smaller
 * result classes nested inside it. The three list element classes do not extend
 * BaseResponse.ResponseResult, while every other class does. All parameters have defaults, so each
 * class has a no-argument constructor.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * Amounts and counts are kept as strings; helpList, inviteList and withdrawList stay null unless
 * filled.
 */
class RedPacketModel(
        var totalMoney: String? = "",
        var money: String? = "",
        var endTime: String? = "",
        var activeNum: String? = "",
        var recordId: String? = "",
        var helpList: Array<HelpModel>? = null,
        var inviteList: Array<InviteModel>? = null,
        var withdrawList: Array<WithdrawModel>? = null
) : BaseResponse.ResponseResult() {

    /**
     * num is a non-null Int defaulting to 0, unlike the string counts elsewhere.
     */
    class SharedResultModel(
            var num: Int = 0
    ) : BaseResponse.ResponseResult()

    class ReceiverPrizeModel(
            var money: String? = ""
    ) : BaseResponse.ResponseResult()

    /**
     * firstMoney defaults to "0" rather than empty, so an unset value still parses as a number.
     */
    class PacketOpenModel(
            var id: String? = "",
            var recordId: String? = "",
            var firstMoney: String? = "0",
            var userInfo: Array<UserModel>? = null
    ) : BaseResponse.ResponseResult()


    /**
     * 助力列表信息
     */
    class HelpModel(
            var id: String? = "",
            var add_time: String? = "",
            var type: String? = "",
            var money: String? = "",
            var sign: Int = 0,
            var title: String? = ""
    )

    /**
     * 邀请列表信息
     */
    class InviteModel(
            var id: String? = "",
            var nickname: String? = "",
            var avatar: String? = "",
            var mobile: String? = "",
            var realname: String? = "",
            var createtime: String? = ""
    )


    /**
     * 提现列表信息
     */
    class WithdrawModel(
            var id: String? = "",
            var nickname: String? = "",
            var avatar: String? = "",
            var mobile: String? = "",
            var realname: String? = "",
            var createtime: String? = ""
    )

    /**
     * nowNum is a String here, so callers must parse it before any arithmetic.
     */
    class TurntableResultModel(
            var recordId: String? = "",
            var type: String? = "",
            var title: String? = "",
            var money: String? = "",
            var nowNum: String? = ""
    ) : BaseResponse.ResponseResult()


    class ShareUrlModel(
            var short_url: String? = "",
            var tip: String? = ""
    ) : BaseResponse.ResponseResult()
}
