/*
 * Opens SignInFragment inside SingleActivity for a user with a stored login cookie, and sends a
 * user without one to the login flow first.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 打开签到界面
 */
fun Fragment.openSignInFragment() {
   activity.let {
       if (it != null) {
           // The cookie held by MdpApplication is the only login check here.
           if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()){
               it.startLoginFragment()
           }
           else{
               // SingleActivity gets the fragment's class name under the BaseFragment key, with
               // null under FragmentBundle, so no argument bundle is passed.
               AnkoInternals.internalStartActivity(
                   it,
                   SingleActivity::class.java,
                   arrayOf(
                       "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                       "FragmentBundle" to null
                   )
               )
           }

       }
   }
}
