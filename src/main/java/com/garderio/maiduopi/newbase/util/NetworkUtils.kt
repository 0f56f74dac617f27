/*
 * Reports connectivity from the active network info of ConnectivityManager.
 */
package com.garderio.maiduopi.newbase.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络状态
 */
object NetworkUtils {
    // 判断当前网络是否可用
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivity.activeNetworkInfo
        // No active network counts as unavailable, and a network that is still connecting counts
        // as available.
        return info != null && info.isConnectedOrConnecting
    }
}
