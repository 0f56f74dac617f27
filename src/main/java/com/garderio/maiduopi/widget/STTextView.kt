/*
 * Draws its text struck through: before each draw the paint's flags are set to anti-aliasing plus
 * strike-through, replacing any other flags set on it.
 */
package com.garderio.maiduopi.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class STTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : AppCompatTextView(context, attrs, def) {
    override fun onDraw(canvas: Canvas?) {
        paint.run {
            flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        }
        super.onDraw(canvas)
    }
}
