/*
 * A VideoView that ignores the measure specs from its parent and always measures itself to the
 * full width and height of the default display.
 */
package com.garderio.maiduopi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.VideoView

class AdVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        VideoView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = wm.defaultDisplay.width
        val height = wm.defaultDisplay.height
        setMeasuredDimension(width, height)
    }
}
