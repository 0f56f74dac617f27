/*
 * Builds a full-screen red-packet hint dialog. Its close image dismisses the dialog, and its
 * packet image opens the sign-in page, or the login page if there is no token. The Builder
 * inflates the layout once, attaches it to the one dialog it owns and wires both click handlers in
 * its initializer, so create() only returns that dialog, already set up.
 */
package com.garderio.maiduopi.widget.dialog.signin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.widget.dialog.HintDialog

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class SignInRedPacketDialog constructor(context: Context) : HintDialog(context) {

    class Builder constructor(context: Context) {

        private val mDialog = SignInRedPacketDialog(context)
        private val mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null)

        init {
            // -1 in both dimensions is MATCH_PARENT, so the inflated layout fills the dialog
            // window.
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))

            mLayout.findViewById<ImageView>(R.id.iv_red_packet_close).onClick { mDialog.dismiss() }
            mLayout.findViewById<ImageView>(R.id.iv_red_packet_img).onClick {
                val ctx = mDialog.context
                // These pairs become intent extras naming the fragment class for SingleActivity to
                // host, with a null fragment bundle.
                val pairs = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                    "FragmentBundle" to null
                )
                // Without a token the user has to log in before opening the sign-in page
                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    startLoginFragment(ctx)
                } else {
                    AnkoInternals.internalStartActivity(ctx, SingleActivity::class.java, pairs)
                }
                // This runs after either branch, so the dialog closes whichever page opened.
                mDialog.dismiss()
            }
        }

        /**
         * Every call returns the same instance made when the Builder was constructed.
         */
        fun create() = mDialog

    }
}
