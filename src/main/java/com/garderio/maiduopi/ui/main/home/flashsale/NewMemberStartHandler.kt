/*
 * Invoking it routes a FlashSaleFragment's user to the new-member page. A null or empty token
 * sends them to login; otherwise SingleActivity starts with extras naming NewMemberFragment and a
 * null bundle.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity

import org.jetbrains.anko.startActivity

class NewMemberStartHandler(val fragment: FlashSaleFragment) {
    operator fun invoke() {
        // Returns quietly when the fragment has no activity.
        val activity = fragment.activity ?: return
        val params = arrayOf<Pair<String, Any?>>(
            "The class name of a class that extends BaseFragment" to NewMemberFragment::class.java.name,
            "FragmentBundle" to null
        )
        if (MdpApplication.getInstance().token.isNullOrEmpty()) {
            activity.startLoginFragment()
        } else {
            activity.startActivity<SingleActivity>(*params)
        }
    }
}
