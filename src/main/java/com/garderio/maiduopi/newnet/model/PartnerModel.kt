/*
 * Partner results: three nested classes declare no fields and carry only what ResponseResult
 * defines; InvitedUserList holds an optional array of InvitedUser, which adds nothing to
 * UserModel.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class PartnerModel(
        var partnerInfo: PartnerInfo? = null
) : BaseResponse.ResponseResult()  {
    class PartnerRule(
    ) : BaseResponse.ResponseResult()

    class PartnerApplyInfo(
    ) : BaseResponse.ResponseResult()

    class PartnerInfo(
    ) : BaseResponse.ResponseResult()

    class InvitedUserList(
            var invitedUsers: Array<InvitedUser>? = null
    ) : BaseResponse.ResponseResult()

    class InvitedUser(
    ) : UserModel()
}
