/*
 * Replaces a text range with the same text drawn over a rounded rectangle in bgColor, producing a
 * tag-like label. getSize reserves the text width plus the left and right padding, so the text
 * after the span is pushed over. draw fills the rectangle starting at x, then draws the text
 * shifted by the left padding in the paint's original color. setPadding and setRadius return the
 * span so the calls can be chained.
 */
package com.garderio.maiduopi.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.style.ReplacementSpan

class TagBgSpan(private val bgColor: Int) : ReplacementSpan() {
    private var paddingLeft: Float = 0.toFloat()
    private var paddingRight: Float = 0.toFloat()
    private var paddingTop: Float = 0.toFloat()
    private var paddingBottom: Float = 0.toFloat()
    /**
     * Corner radius in pixels; 4 unless setRadius changes it.
     */
    private var radius: Float = 4f


    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The reported width is the text width plus both side paddings, and fm is left
        // unchanged.
        return paint.measureText(text, start, end).toInt() + (paddingLeft + paddingRight).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int,
                      bottom: Int, paint: Paint) {
        val oldC = paint.color
        paint.color = bgColor
        val rect = Rect()
        // The background height comes from the glyph bounds of this range, not from the line
        // height.
        paint.getTextBounds(text.toString(), start, end, rect)
        // Example: x 10, text width 40 and paddings of 6 and 6 give a rectangle from 10 to 62; its
        // bottom is top plus the bounds height plus paddingBottom.
        val rectF = RectF(x, top.toFloat(), paint.measureText(text, start, end).toInt() + x + paddingRight + paddingLeft, rect.height() + top.toFloat() + paddingBottom)
        canvas.drawRoundRect(rectF, radius, radius, paint)
        // The original color is restored before the text is drawn, so only the background uses
        // bgColor.
        paint.color = oldC
        // The text is drawn one pixel below baseline y; null text is drawn as empty.
        canvas.drawText(text ?: "", start, end, x + paddingLeft, y + 1f, paint)
        paint.color = oldC
    }

    //0是左 1是上 2是右 3是下
    fun setPadding(left: Int=0, top: Int=0, right: Int=0, bottom: Int=0 ): TagBgSpan {
        // Sides left at their default of 0 get no padding.
        paddingLeft=left.toFloat()
        paddingTop=top.toFloat()
        paddingRight=right.toFloat()
        paddingBottom=bottom.toFloat()
        return this
    }

    fun setRadius(radius: Int): TagBgSpan {
        this.radius = radius.toFloat()
        return this
    }
}
