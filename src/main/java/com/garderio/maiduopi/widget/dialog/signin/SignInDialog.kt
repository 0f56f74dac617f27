/*
 * Shows a full-screen hint dialog whose image leads to the sign-in screen. A logged-out user is
 * sent to login instead, and the dialog closes either way.
 */
package com.garderio.maiduopi.widget.dialog.signin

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

class SignInDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {

        private val mDialog: SignInDialog = SignInDialog(context)

        private val mLayout: View = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null)

        init {
            // -1 is MATCH_PARENT, so the layout fills the dialog.
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(-1, -1))
            mLayout.findViewById<ImageView>(ViewIds.iv_sign_in_close).onClick {
                mDialog.dismiss()
            }

            mLayout.findViewById<ImageView>(ViewIds.iv_sign_in_img).onClick {
                val context = mDialog.context
                // Extras for SingleActivity: one holds the fragment class name to host, and the
                // FragmentBundle entry is null here.
                val pairs = arrayOf<Pair<String, Any?>>(
                        "The class name of a class that extends BaseFragment" to SignInFragment::class.java.name,
                        "FragmentBundle" to null)
                // A null or empty token both count as logged out.
                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    startLoginFragment(context)
                } else {
                    AnkoInternals.internalStartActivity(context, SingleActivity::class.java, pairs)
                }
                // Runs on both branches, after the navigation call.
                mDialog.dismiss()
            }
        }

        /**
         * Returns the one dialog held by this Builder.
         */
        fun create(): SignInDialog {
            return mDialog
        }
    }
}
