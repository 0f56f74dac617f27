/*
 * Declares callbacks for listing the users the current user invited, and for reporting a failure.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.PartnerModel

interface PartnerView : BaseView<ErrorView> {

    /** 查询我邀请的用户失败 */
    fun showPartnerFailed(code: Int, msg: String) {}

    /** 展示自己邀请的用户 */
    fun showInvitedUsers(users: Array<PartnerModel.InvitedUser>) {}
}
