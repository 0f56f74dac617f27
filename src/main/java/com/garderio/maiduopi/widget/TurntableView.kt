/*
 * Draws a turntable from three bitmap resources: a background at the top-left, then, on a canvas
 * rotated by a fixed angle, a second bitmap centred inside it and a third lifted 30 pixels. The
 * bitmaps are decoded in init, recycled and nulled on detach, and decoded again on attach only if
 * missing. Measuring falls back to the background bitmap's size.
 */
package com.garderio.maiduopi.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.garderio.maiduopi.R

class TurntableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * onDraw stops drawing at the first of these that is null, as happens between detach and the
     * next attach.
     */
    private var mBgBitmap : Bitmap? = null
    private var mContentBitmap : Bitmap? = null
    private var mPointBitmap : Bitmap? = null
    private val mBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mDegrees: Float = 0f
    private val mMatrix = Matrix()
    private val mCamera = Camera()

    private var mDefWidth = 100
    private var mDefHeight = 100

    /**
     * Offsets that centre the other bitmaps inside the background, computed once in init: a 600 px
     * background and a 400 px content bitmap give 100.
     */
    private var mBgContentDis = 0f
    private var mBgPointDis = 0f

    init {
        mBgBitmap = BitmapFactory.decodeResource(context.resources ,R.mipmap.bg_turntable)
        mContentBitmap = BitmapFactory.decodeResource(context.resources ,R.mipmap.ic_turntable_p)
        mPointBitmap = BitmapFactory.decodeResource(context.resources ,R.mipmap.bg_turntable_content)
        mDefHeight = mBgBitmap?.height ?: mDefHeight
        mDefWidth = mBgBitmap?.width ?: mDefWidth
        // The !! here requires all three decodes to have returned a bitmap.
        mBgContentDis = (mBgBitmap!!.width - mContentBitmap!!.width) / 2.0f
        mBgPointDis = (mBgBitmap!!.width - mPointBitmap!!.width) / 2.0f

        mCamera.save()
        bindMatrix()
    }

    /**
     * Leaves mMatrix as a plain rotation of mDegrees about the origin, because setRotate replaces
     * whatever the camera wrote into it.
     */
    private fun bindMatrix() {
        mMatrix.reset()
        mCamera.save()
        mCamera.getMatrix(mMatrix)
        mCamera.restore()
        mMatrix.setRotate(mDegrees)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mBgBitmap = mBgBitmap ?: BitmapFactory.decodeResource(context.resources ,R.mipmap.bg_turntable)
        mContentBitmap = mContentBitmap ?: BitmapFactory.decodeResource(context.resources ,R.mipmap.ic_turntable_p)
        mPointBitmap = mPointBitmap ?: BitmapFactory.decodeResource(context.resources ,R.mipmap.bg_turntable_content)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        mBgBitmap?.recycle()
        mContentBitmap?.recycle()
        mPointBitmap?.recycle()
        mBgBitmap = null
        mContentBitmap = null
        mPointBitmap = null

    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let { canvas ->
            mBgBitmap ?: return@let
            canvas.drawBitmap(mBgBitmap!!, 0f, 0f, mBitmapPaint)

            mContentBitmap ?: return@let
            // Each draw sets the angle to 100 degrees before rebuilding the matrix.
            mDegrees = 100f
            bindMatrix()

            // The rotation pivots on the view's top-left corner and applies to everything drawn
            // after it.
            canvas.concat(mMatrix)
            canvas.drawBitmap(mContentBitmap!!, mBgContentDis ,mBgContentDis ,mBitmapPaint)
            mPointBitmap ?: return@let
            canvas.drawBitmap(mPointBitmap!!, mBgPointDis ,mBgPointDis - 30 ,mBitmapPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Both AT_MOST uses the background size, one AT_MOST makes a square from the other side's
        // size, and otherwise the size from super.onMeasure stands.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mDefWidth, mDefHeight)
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(heightSize, heightSize)
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, widthSize)
        }
    }
}
