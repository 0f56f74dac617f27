/*
 * Presents a full-screen red-packet guide dialog. Its close image dismisses it. Its main image
 * routes a logged-in user to a SingleActivity showing RedPacketFragment, or otherwise to the login
 * screen. The Builder constructor performs inflation and listener setup immediately, so create()
 * does no work and returns the one dialog built there, even on repeated calls.
 */
package com.garderio.maiduopi.widget.dialog.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.mine.redpacket.RedPacketFragment
import com.garderio.maiduopi.widget.dialog.HintDialog
import kotlinx.android.synthetic.main.dialog_guide_red_packet.view.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class RedPacketGuideDialog(context: Context) : HintDialog(context) {
    class Builder {
        private val mDialog: RedPacketGuideDialog
        private val mLayout: View

        constructor(context: Context) {
            mDialog = RedPacketGuideDialog(context)
            // A null root means the inflated layout's own params are ignored, and addContentView
            // supplies MATCH_PARENT in both directions.
            mLayout =
                LayoutInflater.from(context).inflate(R.layout.dialog_guide_red_packet, null)
            mDialog.addContentView(
                mLayout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            mLayout.iv_dialog_close.onClick {
                mDialog.dismiss()
            }
            mLayout.iv_dialog_img.onClick {
                mDialog.context.apply {
                    // Login state is judged only by whether the stored cookie is null or empty.
                    if (MdpApplication.getInstance().cookieValue.isNullOrEmpty()) {
                        startLoginFragment(this)
                    } else {
                        // The extras name the fragment class for SingleActivity to host and pass a
                        // null bundle, so RedPacketFragment gets no arguments.
                        AnkoInternals.internalStartActivity(
                            this,
                            SingleActivity::class.java,
                            arrayOf(
                                "The class name of a class that extends BaseFragment" to RedPacketFragment::class.java.name,
                                "FragmentBundle" to null
                            )
                        )
                    }
                }
                // Closing happens after navigation in both branches.
                mDialog.dismiss()
            }
        }


        fun create(): RedPacketGuideDialog {
            return mDialog
        }
    }
}
