/*
 * Gives RecyclerView a smooth scroll to a position with a duration and interpolator chosen by the
 * caller, and keeps the default touch handling so users can still drag it. smoothScrollToPosition
 * stores the target on a reused LinearSmoothScroller. setScrollSpeed replaces the scroller and
 * interpolator of the internal flinger by reflection. The layout manager then starts the scroll
 * with those replacements in place.
 */
package com.garderio.maiduopi.widget.recyclerbanner

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.OverScroller
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 可设置平滑滚动速度的 RecyclerView
 */
class UltraTouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : RecyclerView(context, attrs, def) {

    /**
     * One instance serves every call; each call writes its target position again.
     */
    private val mSmoothScroller: LinearSmoothScroller = LinearSmoothScroller(context)

    /**
     * 设置滑动速度
     */
    private fun setScrollSpeed(duration: Int, interpolator: Interpolator) {
        // Missing private fields or classes only print a stack trace, and the view keeps its
        // current scroller.
        try {
            //用反射拿到ViewFlinger
            val viewFlinger = RecyclerView::class.java.getDeclaredField("mViewFlinger")
            viewFlinger.isAccessible = true
            //ViewFlinger的Class
            val viewFlingerClass = Class.forName("androidx.recyclerview.widget.RecyclerView\$ViewFlinger")

            //从ViewFlinger的Class中获得Scroller字段
            val scrollerField = viewFlingerClass.getDeclaredField("mOverScroller")
            scrollerField.isAccessible = true

            //从ViewFlinger的Class中获取Interpolator字段
            val interpolatorField = viewFlingerClass.getDeclaredField("mInterpolator")

            interpolatorField.isAccessible = true

            //使用LinearSmoothScroller的减速插值器
            val fieldLinearSmoothScroller = LinearSmoothScroller::class.java.getDeclaredField("mDecelerateInterpolator")
            fieldLinearSmoothScroller.isAccessible = true
            val value = fieldLinearSmoothScroller.get(mSmoothScroller)
            // The flinger gets the smooth scroller's decelerate interpolator; the interpolator
            // argument is used only by the scroller built below.
            interpolatorField[viewFlinger.get(this)] = value
            // Non-negative durations go to UltraOverScroller; negative ones build an OverScroller
            // that has only the given interpolator.
            if (duration >= 0) {
                val scroller = UltraOverScroller(context, interpolator)
                scroller.setScrollDuration(duration)
                scrollerField[viewFlinger.get(this)] = scroller
            } else {
                val scroller = OverScroller(context, interpolator)
                scrollerField[viewFlinger.get(this)] = scroller
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun smoothScrollToPosition(position: Int, speed: Int, interpolator: Interpolator?) {
        // With no layout manager the call returns quietly and leaves the target unchanged.
        if (layoutManager == null) {
            return
        }
        mSmoothScroller.targetPosition = position
        setScrollSpeed(speed, interpolator ?: throw NullPointerException())
        // The scroll starts only after the reflection swap, so the new scroller runs this
        // animation.
        layoutManager?.startSmoothScroll(mSmoothScroller) ?: throw NullPointerException()
    }

}
