/*
 * Shows a guide image in a full-screen dialog over a transparent window background. The nested
 * Builder constructs the dialog, inflates the guide layout and attaches it in init. setGuideImg
 * chooses between two image resources by screen aspect ratio. Tapping the image dismisses the
 * dialog and then runs the next listener, so one guide can open the following one. create returns
 * the same dialog the setters configured.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.newbase.util.ScreenUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

open class GuideDialog(context: Context) : Dialog(context, R.style.GuideDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        // A transparent background lets only the guide layout's own content show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }

    class Builder constructor(cxt: Context) {
        private val mDialog: GuideDialog =
            GuideDialog(cxt)
        private var mLayout: View = LayoutInflater.from(cxt).inflate(R.layout.dialog_guide, null)
        private var mNextListener: () -> Unit = { }

        init {
            // The layout fills the window, which onCreate also stretches to match the parent in
            // both directions.
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val img: ImageView = mLayout.findViewById(ViewIds.iv_guide_img)
            img.onClick {
                mDialog.dismiss()
                // The dialog is dismissed before the listener runs, so a listener that shows
                // another guide does not stack it on top of this one.
                mNextListener()
            }
        }

        fun addNextClickListener(listener: () -> Unit): Builder {
            mNextListener = listener
            return this
        }

        fun setGuideImg(imgId: Int,fullImgId: Int): Builder {
            val screenWidth = ScreenUtil.getScreenWidth(mDialog.context)
            val screenHeight = ScreenUtil.getScreenHeight(mDialog.context)
            // Converting height to float avoids integer division, which would give 0. For example,
            // 1080x2340 gives about 0.46, below 0.52, so fullImgId is used; 1080x1920 gives
            // 0.5625, so imgId is used.
            val isNarrow=screenWidth/screenHeight.toFloat()<0.52f
            val img: ImageView = mLayout.findViewById(ViewIds.iv_guide_img)
            img.setImageResource(if (isNarrow) fullImgId else imgId)
            return this
        }

        fun create(): GuideDialog {
            return mDialog
        }

    }


}
