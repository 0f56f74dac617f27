/*
 * Reads the screen size in pixels from the given context's display metrics.
 */
package com.garderio.maiduopi.newbase.util

import android.content.Context

/**
 * 屏幕宽高（像素）
 */
object ScreenUtil {
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
