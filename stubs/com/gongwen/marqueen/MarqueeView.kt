// Stand-in for marqueen (com.gongwen.marqueen), which no registry serves: only the members this app
// calls.
package com.gongwen.marqueen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ViewFlipper

/** Flips through its factory's item views, each sliding up in turn. */
class MarqueeView<T : View, E> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    init {
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    private fun slide(from: Float, to: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
    ).apply { duration = 500 }

    fun setMarqueeFactory(factory: MarqueeFactory<T, E>) {
        removeAllViews()
        factory.marqueeViews.forEach { addView(it) }
    }
}
