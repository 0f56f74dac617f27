/*
 * Click handler that ignores the clicked view and has the fragment show its invitation users
 * dialog.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.view.View

class InvitationUsersClickLambda(val fragment: FlashSaleFragment) : ((View?) -> Unit) {
    override fun invoke(p1: View?) {
        fragment.showInvitationUsersDialog()
    }
}
