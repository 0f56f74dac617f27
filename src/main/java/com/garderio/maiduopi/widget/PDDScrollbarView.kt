/*
 * A horizontal scroll indicator for a RecyclerView, drawn as a grey rounded track with a red
 * rounded thumb. onLayout sizes the track from this view's bounds. bindRecyclerView waits for the
 * RecyclerView's global layout, computes the thumb width and the ratio of thumb travel to content
 * scroll, then swaps that listener for a scroll listener that moves the thumb by each horizontal
 * delta. The thumb sizing reads scrollBarWidth and viewHeight, so this view should have been laid
 * out by the time the RecyclerView's layout fires.
 */
package com.garderio.maiduopi.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

class PDDScrollbarView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null, def: Int = 0)
    : View(context, attrs, def) {

    // all Paint and Color
    private lateinit var inPaint: Paint
    private var allPaint: Paint? = null

    // RoundRectF
    private var mViewRect: RectF? = null
    internal var mInRect: RectF? = null
    /**
     * Set to half the view height in onLayout, which rounds both ends of the track and the thumb
     * into semicircles.
     */
    private var mRoundRadius: Float = 0.toFloat()

    internal var scrollBarWidth: Int = 0
    internal var viewHeight: Int = 0


    //rvContent横向长度
    internal var rvContentWidth: Float = 0.toFloat()
    //recyclerView显示区域长度
    internal var rvViewWidth: Float = 0.toFloat()
    //滑块显示区域长度
    internal var blockWidth: Float = 0.toFloat()

    /**
     * Holds the last horizontal scroll delta converted into thumb pixels.
     */
    internal var scroll: Float = 0.toFloat()
    private var coefficient: Float = 0.toFloat()

    /**
     * Recomputed on each global layout until the content overflows, and onDraw draws nothing while
     * it is false.
     */
    internal var canShow = false

    init {
        allPaint = Paint()
        allPaint!!.isAntiAlias = true
        allPaint!!.isDither = true
        allPaint!!.color = Color.parseColor("#E8E8E8")
        allPaint!!.style = Paint.Style.FILL

        inPaint = Paint()
        inPaint!!.isAntiAlias = true
        inPaint!!.isDither = true
        inPaint!!.color = Color.parseColor("#FF6969")
        inPaint!!.style = Paint.Style.FILL
    }

    fun bindRecyclerView(rv: RecyclerView) {
        rv.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //rvContent横向总长度
                    rvContentWidth = rv.computeHorizontalScrollRange().toFloat()
                    //recyclerView显示区域长度
                    rvViewWidth = rv.width.toFloat()
                    //当总线尺寸大于recyclerView显示区域时才显示
                    canShow = rvContentWidth > rvViewWidth

                    // On this early return the listener stays registered, so the check runs again
                    // on later layouts until the content becomes wider than the RecyclerView.
                    if (!canShow)
                        return

                    //滑块长度
                    blockWidth = rvViewWidth / rvContentWidth * scrollBarWidth
                    //滑块可移动距离与内容可滚动距离的比例
                    val disScale = (scrollBarWidth - blockWidth) / (rvContentWidth - rvViewWidth)
                    // The thumb starts at x=0 and spans the full height of the view.
                    mInRect = RectF(0f, 0f, blockWidth, viewHeight.toFloat())
                    invalidate()
                    // After the first successful sizing the listener is removed, so later changes
                    // to the content width do not update blockWidth or disScale.
                    rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val rectF = mInRect
                            // A zero dx, as in a vertical-only scroll, leaves the thumb unchanged.
                            if (dx != 0 && rectF != null) {
                                scroll = dx * disScale
                                // The right edge moves first. If it passes the end it is clamped
                                // and the left edge is placed one block width before it.
                                rectF.right += scroll

                                // Example: track 300, thumb 100, right edge 295 and a scroll of 10
                                // give 305, which clamps to right 300 and left 200.
                                if (rectF.right > scrollBarWidth) {
                                    rectF.right = scrollBarWidth.toFloat()
                                    rectF.left = rectF.right - blockWidth
                                    invalidate()
                                    return
                                }

                                rectF.left += scroll
                                // On a leftward scroll the left edge is clamped at 0 and the
                                // right edge is placed one block width after it.
                                if (rectF.left < 0) {
                                    rectF.left = 0f
                                    rectF.right = blockWidth
                                }
                                invalidate()
                            }
                        }
                    })
                }
            })
    }

    override fun onDraw(canvas: Canvas) {
        if (canShow) {
            // The track is drawn first so the thumb paints over it.
            mViewRect?.run { canvas.drawRoundRect(this, mRoundRadius, mRoundRadius, allPaint!!) }
            mInRect?.run { canvas.drawRoundRect(this, mRoundRadius, mRoundRadius, inPaint) }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The size is read again on every layout and the track rectangle is rebuilt, but the thumb
        // rectangle keeps the size it was given in bindRecyclerView.
        scrollBarWidth = width
        viewHeight = height
        mViewRect = RectF(0f, 0f, scrollBarWidth.toFloat(), viewHeight.toFloat())
        mRoundRadius = viewHeight.toFloat() / 2
    }

}
