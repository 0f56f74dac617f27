/*
 * Declares one operation: loading invitation data for the paired InvitationView.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * Invitation presenter
 */
interface InvitationPresenter : BasePresenter {

    fun loadInvitation()
}
