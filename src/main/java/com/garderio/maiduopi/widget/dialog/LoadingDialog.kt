/*
 * Shows a loading dialog in the LoadingDialog style with a rotating image. onCreate sets up an
 * endlessly repeating rotation, and each show starts it on the iv_loading_mdp image. The Builder
 * adds the layout before anything calls show, which lets findViewById find that image, and it also
 * turns off outside-touch cancelling.
 */
package com.garderio.maiduopi.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds

class LoadingDialog(context: Context) : HintDialog(context, R.style.LoadingDialog) {

    private var mAnimation: Animation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading)
        // These settings override the resource's values: each turn lasts 800 ms and eases in and
        // out.
        mAnimation?.interpolator = AccelerateDecelerateInterpolator()
        mAnimation?.duration = 800L
        // -1 equals Animation.INFINITE, so the rotation keeps repeating while the view shows it.
        mAnimation?.repeatCount = -1
    }

    override fun show() {
        super.show()
        // On the first call, super.show() runs onCreate, so mAnimation is already loaded when it
        // is started here.
        findViewById<ImageView>(ViewIds.iv_loading_mdp).startAnimation(mAnimation)

    }

    class Builder(context: Context) {
        private val mDialog: LoadingDialog
        private val mLayout: View

        init {
            mDialog = LoadingDialog(context)
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_loading_mdp, null)
            mDialog.addContentView(mLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            mDialog.setCanceledOnTouchOutside(false)
        }

        fun create(): LoadingDialog {
            return mDialog
        }
    }

}
