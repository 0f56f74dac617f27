/*
 * Returns a click handler for daily sign-in. Logged-in users, meaning those with a non-empty
 * cookie, get SingleActivity hosting SignInFragment. Others get the login fragment.
 */
package com.garderio.maiduopi.ui.main.mine

import android.view.View

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.startActivity

/**
 * 每日签到
 */
internal fun mineFragmentBindToolsLambda5(fragment: Fragment): suspend CoroutineScope.(View?) -> Unit = { _ ->
    fragment.activity?.let {
        // The cookie is read at click time, not when the handler is built.
        val cookie = MdpApplication.getInstance().getCookieValue()
        if (cookie.isNullOrEmpty()) {
            // With no cookie, the user is sent to log in instead.
            it.startLoginFragment()
        } else {
            // The extras name SignInFragment's class and give a null bundle.
            it.startActivity<SingleActivity>(
                    "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                    "FragmentBundle" to null
            )
        }
    }
}
