// Stand-in for loopeer ShadowView (com.loopeer.shadow), which no registry serves: only the members
// this app calls.
package com.loopeer.shadow

import android.content.Context
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/** A frame that casts a shadow around its bounds (its elevation, 4dp unless the layout sets one). */
class ShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        outlineProvider = ViewOutlineProvider.BOUNDS
        if (elevation == 0f) elevation = 4 * resources.displayMetrics.density
    }
}
