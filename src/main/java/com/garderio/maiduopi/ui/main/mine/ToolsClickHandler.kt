/*
 * Holds one suspend click lambda shaped like the handler Anko's coroutine onClick takes. It reads
 * the fragment's activity and the application token only when clicked, so it can be created before
 * the fragment is attached.
 */
package com.garderio.maiduopi.ui.main.mine

import android.view.View

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.internals.AnkoInternals

class ToolsClickHandler(private val fragment: MineFragment) {

    // Opens the red packet page, or the login page while no token is stored
    val onClick: suspend CoroutineScope.(View?) -> Unit = {
        val activity = fragment.activity
        if (activity != null) {
            // Same extras as the coupon click in HeaderAdapter: the fragment class name plus a
            // null bundle, built even when login is shown instead.
            val params = arrayOf(
                "The class name of a class that extends BaseFragment" to RedPacketFragment::class.java.name,
                "FragmentBundle" to null
            )
            if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                startLoginFragment(activity)
            } else {
                AnkoInternals.internalStartActivity(activity, SingleActivity::class.java, params)
            }
        }
    }
}
