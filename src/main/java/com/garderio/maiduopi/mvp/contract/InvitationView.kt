/*
 * Both callbacks are abstract, so every implementation must handle the invitation and its failure.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.InvitationModel

/**
 * Invitation view
 */
interface InvitationView : BaseView<InvitationPresenter> {

    fun showInvitation(info: InvitationModel.InfoModel)

    fun showInvitationFailed(code: Int, msg: String)
}
