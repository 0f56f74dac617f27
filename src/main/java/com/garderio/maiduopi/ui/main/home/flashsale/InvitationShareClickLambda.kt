/*
 * Click handler that ignores the clicked view and asks the fragment to share the flash-sale good.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.view.View

class InvitationShareClickLambda(val fragment: FlashSaleFragment) : ((View?) -> Unit) {
    override fun invoke(p1: View?) {
        fragment.shareFlashSaleGood()
    }
}
