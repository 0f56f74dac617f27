/*
 * Opens MineVipFragment inside SingleActivity, passing its class name and a null bundle as extras,
 * when the application reports a non-empty cookie value; otherwise it starts the login flow
 * instead.
 */
package com.garderio.maiduopi.ui.main.mine

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.vip.MineVipFragment
import org.jetbrains.anko.startActivity

internal fun openVipPage(fragment: Fragment) {
    // A fragment with no activity makes this call do nothing.
    fragment.activity?.also {
        val pairs = arrayOf(
            "The class name of a class that extends BaseFragment" to MineVipFragment::class.java.name,
            "FragmentBundle" to null
        )
        val value = MdpApplication.getInstance().getCookieValue()
        if (value.isNullOrEmpty()) {
            it.startLoginFragment()
        } else it.startActivity<SingleActivity>(*pairs)
    }
}
