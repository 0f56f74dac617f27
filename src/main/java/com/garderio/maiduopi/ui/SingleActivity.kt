/*
 * Shows one fragment named by the launching intent after parsing the intent's data string, and
 * decides what back does from the fragment's state and a stored sign-in hint flag.
 */
package com.garderio.maiduopi.ui

import com.garderio.maiduopi.parseOutExInfo
import com.garderio.maiduopi.newbase.BaseActivity2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.startMain
import com.garderio.maiduopi.newbase.util.SignInHintSettings
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment

class SingleActivity : BaseActivity2() {
    override fun initViews() {
        handleIntentData()
        val fragmentClassName = intent.getStringExtra("The class name of a class that extends BaseFragment")
        // The fragment is built by reflection, so the class needs a no-argument constructor; a
        // missing extra falls back to SignInFragment, and a class not extending BaseFragment makes
        // the cast throw.
        fragment = (
            Class.forName(
                fragmentClassName ?: SignInFragment::class.java.name
            ).newInstance() as BaseFragment
        )
        fragment?.arguments = intent.getBundleExtra("FragmentBundle")
    }

    private fun handleIntentData() {
        intent.dataString?.let {
            parseOutExInfo(it)
        }
    }

    override fun onBackPressed() {
        // Back is ignored while a non-lazy fragment is shown.
        if (fragment?.isLazyEnabled() == false && fragment?.isShown == true) {
            return
        }

        if (SignInHintSettings.getSignInHintShown()) {
            super.onBackPressed()
        } else {
            // Until the sign-in hint has been shown, back closes this screen and opens the main
            // one instead.
            finish()

            startMain()
        }
    }

    override fun onPause() {
        super.onPause()

        currentFragmentName = ""
    }

    override fun onResume() {
        super.onResume()

        if (fragment == null) {
            return
        }

        currentFragmentName = fragment!!::class.java.simpleName
    }

    companion object {
        /**
         * Empty while this activity is paused, otherwise the resumed fragment's simple class name.
         */
        var currentFragmentName = ""
    }
}
