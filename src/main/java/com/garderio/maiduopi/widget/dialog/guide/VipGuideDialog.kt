/*
 * Shows a guide dialog whose action image leads toward VipShopFragment, with the same close and
 * login-or-open flow as the sign-in guide plus an optional tap callback. The Builder builds the
 * dialog and wires handlers in init; setOnClickCallback only swaps the stored lambda, and the
 * handler reads it at click time. On an action tap, navigation starts first, then the callback
 * runs, then the dialog is dismissed.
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
import com.garderio.maiduopi.ui.main.home.vipshop.VipShopFragment
import com.garderio.maiduopi.widget.dialog.HintDialog

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class VipGuideDialog(context: Context) : HintDialog(context) {

    class Builder(context: Context) {
        private val dialog: VipGuideDialog = VipGuideDialog(context)
        private val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_guide_vip, null)
        /**
         * Defaults to a no-op so the action tap works when no callback is set.
         */
        private var clickCallback: () -> Unit = {}

        init {
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            layout.findViewById<ImageView>(ViewIds.iv_dialog_close).onClick {
                dialog.dismiss()
            }
            layout.findViewById<ImageView>(ViewIds.iv_dialog_img).onClick {
                val context = dialog.context
                val pairs = arrayOf<Pair<String, Any?>>(
                    "The class name of a class that extends BaseFragment" to VipShopFragment::class.java.name,
                    "FragmentBundle" to null
                )
                // Without a token the login screen is opened instead
                if (MdpApplication.getInstance().token.isNullOrEmpty()) {
                    context.startLoginFragment()
                } else {
                    AnkoInternals.internalStartActivity(context, SingleActivity::class.java, pairs)
                }
                // Runs in both token branches, after navigation and before dismiss; the close
                // image never triggers it.
                clickCallback()
                dialog.dismiss()
            }
        }

        fun create(): VipGuideDialog = dialog

        /**
         * Replaces any earlier callback rather than adding one; returning this allows chaining,
         * and a call made after create() still takes effect because the click handler reads the
         * field when tapped.
         */
        fun setOnClickCallback(callback: () -> Unit): Builder {
            clickCallback = callback
            return this
        }

    }
}
