/*
 * Builds a full-screen guide dialog with a banner image. Tapping the banner sends a logged-out
 * user to login; otherwise it opens the bonus screen inside SingleActivity. The Builder creates
 * the dialog and inflates its layout as soon as it is constructed, and wires both click handlers
 * in init. create() only returns that prepared instance, so the caller still has to show it.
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
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.bonus.BonusFragment
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class BonusGuideDialog(context: Context) : HintDialog(context) {



    class Builder(context: Context) {

        private val mDialog:BonusGuideDialog=BonusGuideDialog(context)
        /**
         * The layout is inflated with a null parent, so the MATCH_PARENT params passed to
         * addContentView in init decide its size.
         */
        private val mLayout:View=LayoutInflater.from(context).inflate(R.layout.dialog_guide_bonus,null)

        init {
            mDialog.addContentView(mLayout,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))


            mLayout.findViewById<ImageView>(ViewIds.iv_dialog_close).onClick {
                mDialog.dismiss()
            }
            // The banner is loaded from a remote image before it is tapped, so it may appear blank
            // until the load finishes.
            mLayout.findViewById<ImageView>(ViewIds.iv_dialog_img).setImgUrl("http://images.example/image/wxmini/img_bonus_banner.png")
            mLayout.findViewById<ImageView>(ViewIds.iv_dialog_img).onClick {
                // Without a cookie the user is not logged in, so go to login first
                if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()){
                    startLoginFragment(mDialog.context)
                }else{
                    // SingleActivity receives the fragment's class name under this key and a null
                    // FragmentBundle, so BonusFragment starts with no arguments.
                    AnkoInternals.internalStartActivity(mDialog.context,SingleActivity::class.java,
                            arrayOf("The class name of a class that extends BaseFragment" to BonusFragment::class.java.name,
                                    "FragmentBundle" to null))
                }
                // The dialog is dismissed after either branch, so it closes whether login or the
                // bonus screen opens.
                mDialog.dismiss()
            }

        }
        fun create(): BonusGuideDialog {
            return mDialog
        }
    }
}
