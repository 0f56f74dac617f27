/*
 * Sends the user to a login screen from a fragment. With no stored cookie it uses the shared
 * startLoginFragment helper. Otherwise it launches SingleActivity with LoginFragment named as the
 * fragment to host.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 打开登录界面
 */
fun Fragment.openLoginFragment() {
    activity.let {
        // A detached fragment has a null activity, so the call then does nothing.
        if (it != null) {
            // A null or empty cookie both count as logged out.
            if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                it.startLoginFragment()
            } else {
                // The fragment's class name goes under the BaseFragment key, and null goes under
                // FragmentBundle.
                AnkoInternals.internalStartActivity(
                    it,
                    SingleActivity::class.java,
                    arrayOf(
                        "The class name of a class that extends BaseFragment" to LoginFragment::class.java.name,
                        "FragmentBundle" to null
                    )
                )
            }
        }
    }
}
