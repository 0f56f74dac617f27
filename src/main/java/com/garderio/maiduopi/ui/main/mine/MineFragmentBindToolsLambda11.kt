/*
 * Returns a click handler that gates the invitation screen on login. With no stored cookie it
 * opens the login fragment. Otherwise it starts SingleActivity hosting InvitationActiveFragment.
 */
package com.garderio.maiduopi.ui.main.mine

import android.view.View

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.spread.InvitationActiveFragment

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.startActivity

internal fun mineFragmentBindToolsLambda11(fragment: Fragment): suspend CoroutineScope.(View?) -> Unit = { _ ->
    fragment.activity?.let {
        // The cookie is read on each click, so a login made after binding is seen.
        val cookie = MdpApplication.getInstance().getCookieValue()
        // A null and an empty cookie both count as logged out.
        if (cookie.isNullOrEmpty()) {
            it.startLoginFragment()
        } else {
            // The extras carry the target fragment's class name and a null fragment bundle.
            it.startActivity<SingleActivity>(
                    "The class name of a class that extends BaseFragment" to InvitationActiveFragment::class.java.name,
                    "FragmentBundle" to null
            )
        }
    }
}
