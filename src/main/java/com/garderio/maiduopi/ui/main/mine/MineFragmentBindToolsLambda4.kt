/*
 * Returns a click handler for password management. It starts SingleActivity hosting
 * ModifyPwdFragment when a cookie is stored, and the login fragment when none is. Nothing happens
 * without an activity.
 */
package com.garderio.maiduopi.ui.main.mine

import android.view.View

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.ModifyPwdFragment

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.startActivity

/**
 * 密码管理
 */
internal fun mineFragmentBindToolsLambda4(fragment: Fragment): suspend CoroutineScope.(View?) -> Unit = { _ ->
    fragment.activity?.let {
        // The login check uses the application-wide cookie value.
        val cookie = MdpApplication.getInstance().getCookieValue()
        if (cookie.isNullOrEmpty()) {
            // A null or empty cookie leads here, to the login fragment.
            it.startLoginFragment()
        } else {
            // The fragment class name and a null bundle are passed as extras.
            it.startActivity<SingleActivity>(
                    "The class name of a class that extends BaseFragment" to ModifyPwdFragment::class.java.name,
                    "FragmentBundle" to null
            )
        }
    }
}
