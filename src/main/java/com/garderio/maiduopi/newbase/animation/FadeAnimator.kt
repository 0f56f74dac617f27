/*
 * Builds one alpha animation that takes a view from startAlpha (transparent by default) to fully
 * opaque.
 */
package com.garderio.maiduopi.newbase.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class FadeAnimator(private var startAlpha: Float = 0F): ViewAnimator() {
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f))
    }
}
