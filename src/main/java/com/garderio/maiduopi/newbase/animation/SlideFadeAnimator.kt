/*
 * Builds two animations run together: the view slides from startY (20 by default) back to its
 * place while fading in from transparent.
 */
package com.garderio.maiduopi.newbase.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class SlideFadeAnimator(private var startY: Float = 20F) : ViewAnimator() {
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(
                ObjectAnimator.ofFloat(view, "translationY", startY, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        )
    }
}
