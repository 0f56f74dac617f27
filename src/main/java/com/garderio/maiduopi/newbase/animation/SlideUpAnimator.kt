/*
 * Builds one animation that moves a view from the vertical offset startY back to its laid-out
 * position.
 */
package com.garderio.maiduopi.newbase.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class SlideUpAnimator(private var startY: Float) :  ViewAnimator() {
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(ObjectAnimator.ofFloat(view, "translationY", startY, 0f))
    }
}
