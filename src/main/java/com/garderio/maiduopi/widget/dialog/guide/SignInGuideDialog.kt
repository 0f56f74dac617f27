/*
 * Shows a guide dialog whose inflated layout has a close image and an action image that leads
 * toward the sign-in screen. The Builder creates the dialog and layout eagerly and wires both
 * click handlers in its init block, so create() only hands back the configured instance. The
 * action tap starts SingleActivity with SignInFragment's class name as an extra, then closes the
 * dialog.
 */
package com.garderio.maiduopi.widget.dialog.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.widget.dialog.HintDialog

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class SignInGuideDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {
        private val dialog: SignInGuideDialog = SignInGuideDialog(context)
        /**
         * Inflated with a null parent, so the root's own layout params are ignored; the
         * MATCH_PARENT params passed to addContentView size it instead.
         */
        private val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_guide_sign_in, null)

        init {
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            layout.findViewById<ImageView>(ViewIds.iv_dialog_close).onClick {
                dialog.dismiss()
            }
            layout.findViewById<ImageView>(ViewIds.iv_dialog_img).onClick {
                val context = dialog.context
                // Extras for internalStartActivity: the first key carries SignInFragment's fully
                // qualified class name, and "FragmentBundle" is sent with a null value.
                val pairs = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                    "FragmentBundle" to null
                )
                // Without a token the login screen is opened instead
                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    context.startLoginFragment()
                } else {
                    AnkoInternals.internalStartActivity(context, SingleActivity::class.java, pairs)
                }
                // Runs after either branch, so the dialog closes whether the user is sent to login
                // or onward.
                dialog.dismiss()
            }
        }

        /**
         * Returns the single dialog made at construction, so calling it twice yields the same
         * instance.
         */
        fun create(): SignInGuideDialog = dialog

    }
}
