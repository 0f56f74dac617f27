/*
 * Draws a horizontal scrollbar: a rounded track across the whole view and a rounded slider that
 * moves when a bound RecyclerView scrolls sideways. onLayout records this view's size and builds
 * the track rectangle. bindRecyclerView waits for the list's global layout, sizes the slider from
 * the ratio of visible width to total width, and then moves the slider on each horizontal scroll
 * event. onDraw paints track and slider only when the list content is wider than the list. The
 * slider size is computed from scrollBarWidth and viewHeight, so it depends on this view having
 * been laid out before the list's layout callback runs.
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
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.getColorByRes

/**
 * 横向滚动条view，随绑定的RecyclerView横向滚动而移动滑块
 */
class ScrollbarView : View {

    /**
     * Paint for the full-width track.
     */
    private val allPaint = Paint()
    /**
     * Paint for the slider, using the selected color resource.
     */
    private val inPaint = Paint()
    /**
     * Track rectangle, rebuilt on every layout; while it is null, onDraw skips it.
     */
    private var mViewRect: RectF? = null
    /**
     * Slider rectangle; it stays null until a scrollable list has been measured, and scroll events
     * then move it in place.
     */
    private var mInRect: RectF? = null
    /**
     * Half the view height, which gives both rectangles fully rounded ends.
     */
    private var mRoundRadius: Float = 0f
    //scrollbar的宽度
    private var scrollBarWidth = 0
    private var viewHeight = 0
    /**
     * Slider offset from the latest scroll event only, not a running total.
     */
    private var scroll = 0f
    private var rvContentWidth = 0f
    private var rvViewWidth = 0f
    //滚动条滑动块的宽度
    private var blockWidth = 0f
    private var coefficient = 0f
    /**
     * False while the list content fits inside the list width; onDraw then draws nothing, not even
     * the track.
     */
    private var canShow = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        allPaint.isAntiAlias = true
        allPaint.isDither = true
        allPaint.color = Color.parseColor("#e0e0e0")
        allPaint.style = Paint.Style.FILL
        inPaint.isAntiAlias = true
        inPaint.isDither = true
        inPaint.color = context.getColorByRes(R.color.colorSelected)
        inPaint.style = Paint.Style.FILL
    }

    fun bindRecyclerView(rv: RecyclerView) {
        rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rvContentWidth = rv.computeHorizontalScrollRange().toFloat()
                rvViewWidth = rv.width.toFloat()
                //not scrollable
                if (rvContentWidth <= rvViewWidth) {
                    canShow = false
                    return
                } else {
                    canShow = true
                }
                // Example: a 200 px scrollbar with a 1000 px wide list and 4000 px of content
                // gives a slider 1000/4000*200 = 50 px wide.
                blockWidth = rvViewWidth / rvContentWidth * scrollBarWidth
                //列表滚动距离到滑块移动距离的比例
                val disScale = (scrollBarWidth - blockWidth) / (rvContentWidth - rvViewWidth)
                mInRect = RectF(0f, 0f, blockWidth, viewHeight.toFloat())
                invalidate()
                // Removing this listener before adding the scroll listener means sizing happens
                // once and only one scroll listener is added; later changes in list size do not
                // resize the slider.
                rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dx != 0 && mInRect != null) {
                            // With the numbers above, the ratio is (200-50)/(4000-1000) = 0.05, so
                            // dx = 100 moves the slider 5 px and a negative dx moves it back.
                            scroll = disScale * dx
                            // The right edge moves first, so overshoot past the end of the track
                            // is caught before the left edge changes.
                            mInRect!!.right = mInRect!!.right + scroll
                            // Overshoot pins the slider to the end of the track, for example left
                            // 150 and right 200 with the widths above.
                            if (mInRect!!.right > scrollBarWidth) {
                                mInRect!!.right = scrollBarWidth.toFloat()
                                mInRect!!.left = scrollBarWidth - blockWidth
                                invalidate()
                                return
                            }
                            mInRect!!.left = mInRect!!.left + scroll
                            // Scrolling back past the start pins the slider to the range 0 to
                            // blockWidth.
                            if (mInRect!!.left < 0) {
                                mInRect!!.left = 0f
                                mInRect!!.right = blockWidth
                            }
                            invalidate()
                        }
                    }
                })
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        if (!canShow) return
        mViewRect?.let {
            canvas.drawRoundRect(it, mRoundRadius, mRoundRadius, allPaint)
        }
        mInRect?.let {
            canvas.drawRoundRect(it, mRoundRadius, mRoundRadius, inPaint)
        }
    }

    /**
     * A new RectF is allocated on each layout pass, which is why the lint warning is suppressed.
     */
    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The track size follows this view's current size and is read again on every layout.
        scrollBarWidth = width
        viewHeight = height
        mViewRect = RectF(0f, 0f, scrollBarWidth.toFloat(), viewHeight.toFloat())
        mRoundRadius = viewHeight.toFloat() / 2
    }
}
