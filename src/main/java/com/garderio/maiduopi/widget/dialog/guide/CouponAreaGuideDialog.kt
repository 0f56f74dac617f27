/*
 * Builds a full-screen guide dialog whose image opens a fixed shop page in WebViewActivity. The
 * Builder sets up the layout and click handlers at construction, and create() returns that same
 * instance.
 */
package com.garderio.maiduopi.widget.dialog.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.garderio.maiduopi.widget.dialog.HintDialog
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class CouponAreaGuideDialog(context: Context) : HintDialog(context) {



    class Builder(context: Context) {

        private val mDialog:CouponAreaGuideDialog=CouponAreaGuideDialog(context)
        private val mLayout:View=LayoutInflater.from(context).inflate(R.layout.dialog_guide_coupon_area,null)

        init {
            // The MATCH_PARENT params make the guide fill the dialog window.
            mDialog.addContentView(mLayout,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))


            mLayout.findViewById<ImageView>(ViewIds.iv_dialog_close).onClick {
                mDialog.dismiss()
            }
            mLayout.findViewById<ImageView>(ViewIds.iv_dialog_img).onClick {
                // The page address goes in as the "url" extra. This tap opens it without checking
                // for a login cookie.
                AnkoInternals.internalStartActivity(mDialog.context,WebViewActivity::class.java,
                        arrayOf("url" to "https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists"))
                // The dialog is dismissed only after the activity launch is requested, so it does
                // not stay over the web page.
                mDialog.dismiss()
            }
        }
        fun create(): CouponAreaGuideDialog {
            return mDialog
        }
    }
}
