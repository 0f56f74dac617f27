/*
 * Click handler that starts the login fragment from the host activity, and does nothing while the
 * fragment is detached and activity is null.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.view.View
import com.garderio.maiduopi.newbase.startLoginFragment

class InvitationLoginClickLambda(val fragment: FlashSaleFragment) : ((View?) -> Unit) {
    override fun invoke(view: View?) {
        fragment.activity?.startLoginFragment()
    }
}
