/*
 * Makes startScroll ignore the duration its caller gives and use the one stored by
 * setScrollDuration instead.
 */
package com.garderio.maiduopi.widget.recyclerbanner

import android.content.Context
import android.view.animation.Interpolator
import android.widget.OverScroller

/**
 * OverScroller whose scrolls all take the duration set through setScrollDuration.
 */
class UltraOverScroller(context: Context, interpolator: Interpolator) : OverScroller(context, interpolator) {

    /**
     * Starts at 0, and startScroll passes that on until setScrollDuration has been called.
     */
    private var mScrollDuration = 0

    fun setScrollDuration(duration: Int) {
        mScrollDuration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration)
    }
}
