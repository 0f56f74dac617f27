/*
 * Builds a full-screen guide dialog whose image leads to the invitation (SpreadFragment) screen
 * inside SingleActivity. If no login cookie is present, it leads to login instead. The Builder
 * inflates the layout and wires the close and image handlers at construction. create() returns the
 * same dialog for the caller to show.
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
import com.garderio.maiduopi.ui.main.mine.spread.SpreadFragment
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class InvitationGuideDialog(context: Context) : HintDialog(context) {



    class Builder(context: Context) {

        private val mDialog:InvitationGuideDialog=InvitationGuideDialog(context)
        /**
         * The layout is inflated with a null parent, so its size comes from the params given to
         * addContentView below.
         */
        private val mLayout:View=LayoutInflater.from(context).inflate(R.layout.dialog_guide_invitation,null)

        init {
            mDialog.addContentView(mLayout,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))


            mLayout.findViewById<ImageView>(ViewIds.iv_dialog_close).onClick {
                mDialog.dismiss()
            }
            // A null or empty cookie value counts as logged out. For example, an empty string
            // takes the login branch.
            mLayout.findViewById<ImageView>(ViewIds.iv_dialog_img).onClick {
                // Without a cookie the user is not logged in, so go to login first
                if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()){
                    startLoginFragment(mDialog.context)
                }else{
                    // The fragment class name and a null FragmentBundle tell SingleActivity to
                    // host SpreadFragment without arguments.
                    AnkoInternals.internalStartActivity(mDialog.context,SingleActivity::class.java,
                            arrayOf("The class name of a class that extends BaseFragment" to SpreadFragment::class.java.name,
                                    "FragmentBundle" to null))
                }
                // Dismissal runs for both branches, after the navigation call.
                mDialog.dismiss()
            }
        }
        /**
         * Every call returns the same dialog, so the Builder should be used once per dialog.
         */
        fun create(): InvitationGuideDialog {
            return mDialog
        }
    }
}
