/*
 * Base type whose subclasses return the animators to run on a view.
 */
package com.garderio.maiduopi.newbase.animation

import android.animation.Animator
import android.view.View

abstract class ViewAnimator {
    abstract fun createAnimators(view: View): Array<Animator>
}
