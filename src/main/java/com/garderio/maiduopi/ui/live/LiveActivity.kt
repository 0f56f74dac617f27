/*
 * Hosts a single fragment that is chosen at launch by class name and makes the back button either
 * do nothing, ask for confirmation, or leave. initViews builds the fragment and gives it the
 * launch bundle. onBackPressed then checks that fragment's state before it checks exitHint.
 */
package com.garderio.maiduopi.ui.live

import com.garderio.maiduopi.newbase.BaseActivity2
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.widget.dialog.HintDialog

class LiveActivity : BaseActivity2() {
    private var exitHint = ""
    companion object {
        const val F_FRAGMENT_CLZ_NAME = "The class name of a class that extends BaseFragment"
    }

    override fun initViews() {
        // Instantiate the fragment whose class name is passed in the launch intent
        val clzName = intent.getStringExtra(F_FRAGMENT_CLZ_NAME)
        // The named class must extend BaseFragment and have a public no-argument constructor,
        // because it is loaded with Class.forName and built with newInstance. If the extra is
        // missing, fragment stays unset.
        val fragment = clzName?.let {
            val fragmentClass = Class.forName(it)
            fragmentClass.newInstance() as BaseFragment
        }
        if (fragment != null) {
            this.fragment = fragment
            val launchBundle = intent.getBundleExtra("FragmentBundle")
            this.fragment?.arguments = launchBundle
        }
    }

    override fun onBackPressed() {
        // Back is swallowed only when the fragment is not lazy-enabled and is currently shown. In
        // every other case the exit-hint check runs.
        if (fragment?.isLazyEnabled() == false) {
            if (fragment?.isShown == true) {
                return
            }
        }
        // Ask for confirmation before leaving when an exit hint is set
        if (exitHint.isNotEmpty()) {
            HintDialog.BuilderText(this)
                .setContent(content = exitHint)
                .addSubmitListener { super.onBackPressed() }
                .create().show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
