/*
 * Wraps an invitation reply: a tip text and a UserModel, plus a nested result carrying only a
 * money string.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class InvitationModel (
        var tip: String? = "",
        var userInfo: UserModel? = null
        ): BaseResponse.ResponseResult() {
        class InfoModel(
                var money: String? = null
        ): BaseResponse.ResponseResult()
}
