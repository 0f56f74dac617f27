/*
 * Draws a rain of falling packets and reports taps on them. doAnimation builds 101 packets, then a
 * worker thread gives each a random line offset, duration and image at 30–80 ms intervals and
 * posts its animator to the UI thread. Each animator moves its packet along a straight line and
 * calls postInvalidate, so onDraw paints the live packets. A packet ends when its run reaches zero
 * or it is tapped, and once none are live onDraw starts a new round.
 */
package com.garderio.maiduopi.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.util.BitmapUtil
import com.garderio.maiduopi.newbase.util.ScreenUtil
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread

class RedPacketRainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : View(context, attrs, def) {

    private val mDefWidth = 100
    private val mDefHeight = 100
    /**
     * Rebuilt by every doAnimation, read by onDraw and copied by onTouchEvent.
     */
    private var mRedPackets = arrayListOf<RedPacket>()
    /**
     * Receives the type of a tapped packet, which is 0 or 1, since type 2 never matches a tap.
     */
    private var mRedPacketClick: (Int) -> Unit = {}
    /**
     * Decoded once and shared by all type 0 packets; recycled on detach.
     */
    private var mRedPacket: Bitmap? = BitmapUtil.rotateBitmap(
        BitmapFactory.decodeResource(context.resources, R.mipmap.ic_red_packet),
        35F
    )

    private var mYellowPacket: Bitmap? = BitmapUtil.rotateBitmap(
        BitmapFactory.decodeResource(context.resources, R.mipmap.ic_yellow_packet),
        35F
    )

    private var mRainStar: Bitmap? = BitmapFactory
        .decodeResource(context.resources, R.mipmap.ic_rain_star)

    fun addOnRedPacketClickListener(listener: (Int) -> Unit) {
        mRedPacketClick = listener
    }

    private var filter = listOf<RedPacket>()

    fun doAnimation() {
        mRedPackets.clear()
        repeat(101) {
            mRedPackets.add(RedPacket(this))
        }

        /*添加动画*/
        executeAsync {
            mRedPackets.forEach {
                // Staggers launches so packets enter one by one rather than in a single wave.
                Thread.sleep((30L..80L).random())
                it.b = (-180..2000).random()
                it.duration = (2400L..3200L).random()
                val random = (0..2).random()
                it.type = random
                when (random) {
                    0 -> it.bitmap = mRedPacket
                    1 -> it.bitmap = mYellowPacket
                    2 -> it.bitmap = mRainStar
                }
                postToUiThread {
                    it.doAnimator()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mRedPackets.forEach { it.onDetach() }
        mRedPacket?.recycle()
        mYellowPacket?.recycle()
        mRainStar?.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        // Packets not yet launched still have duration 0 and count as live, so the round does not
        // restart while the worker is still feeding them; only onDetach's -1 removes one.
        filter = mRedPackets.filter { it.duration >= 0 }
        if (filter.isEmpty()) {
            /*全部结束, 重新开始*/
            doAnimation()
            return
        }

        filter.forEach {
            it.onDraw(canvas)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        doAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Both AT_MOST gives 100x100, and one AT_MOST gives a square sized by the other side; with
        // neither, the size from super.onMeasure stands.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mDefWidth, mDefHeight)
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(heightSize, heightSize)
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, widthSize)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // The worker searches its own copies of the tap and of the list, since the event is
            // recycled once this returns and a new round refills the list on the UI thread.
            val tap = MotionEvent.obtain(event)
            val packets = mRedPackets.toList()
            executeAsync {
                // Searches from the end so the packet drawn last, which is on top, wins; only the
                // first hit is reported.
                for (i in (packets.size - 1) downTo 0) {
                    val redPacket = packets[i]
                    if (redPacket.isClick(tap)) {
                        postToUiThread {
                            mRedPacketClick(redPacket.type)
                        }
                        return@executeAsync
                    }
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * One falling sprite: doAnimation sets its image, type, line offset b and duration, the
     * animator sets its position, and onDraw sets its size.
     */
    class RedPacket(
        var view: RedPacketRainView,
        var bitmap: Bitmap? = null,
        var type: Int = 0,
        var b: Int = 0
    ) {

        /**
         * Zero until the first onDraw with a bitmap; used for the hit box and the animator's start
         * value.
         */
        var width: Int = 0
        var height: Int = 0
        var duration: Long = 0//动画时长
        var x: Float = ScreenUtil.getScreenWidth(view.context).toFloat()
        var y: Float = 0F
        var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        var matrix: Matrix = Matrix()
        var k = 1f //斜率(画板坐标系的y轴和我们惯常用的坐标系的y轴是相反的)
        var isCancel = false

        fun doAnimator() {
            val screenHeight = ScreenUtil.getScreenHeight(view.context)
            /*x坐标从屏幕右侧外移动到0*/
            ValueAnimator.ofFloat((x + width) + width, 0F).apply {
                addUpdateListener {
                    val value = it.animatedValue as Float
                    // Reaching zero or being tapped ends the packet: onDetach marks it dead for
                    // onDraw's filter.
                    if (value <= 0 || isCancel) {
                        it.cancel()
                        onDetach()
                    } else {
                        x = (value - width)

                        /*计算y点坐标*/
                        y = screenHeight - (x * k + b)
                        view.postInvalidate()
                    }
                }
                interpolator = LinearInterpolator()
                // A packet with no positive duration gets no animator and stays unstarted.
                if (this@RedPacket.duration < 1) return@apply
                duration = this@RedPacket.duration
                start()
            }
        }

        fun isClick(event: MotionEvent): Boolean {
            if (type == 2) return false
            if (event.x < x) return false
            if (event.y < y) return false
            if (event.x > x + width) return false
            if (event.y > y + height) return false
            // Setting isCancel lets the next animator update end the packet, so a tapped packet
            // disappears on a following frame.
            isCancel = true
            return true
        }

        fun onDetach() {
            // -1 drops the packet from onDraw's filter, and a null bitmap stops it being drawn.
            duration = -1
            bitmap = null
        }

        fun onDraw(canvas: Canvas) {
            bitmap ?: return
            width = bitmap?.width ?: 0
            height = bitmap?.height ?: 0
            matrix.setTranslate(x, y)
            bitmap?.let { canvas.drawBitmap(it, matrix, paint) }
        }
    }
}
