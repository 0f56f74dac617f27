/*
 * Sends error and info messages to the Android log under one shared tag; LogUtil only forwards to
 * these functions.
 */
package com.garderio.maiduopi.newbase.util

import android.util.Log

private var logTag = "STR_LOG"
fun logError(str: String) = Log.e(logTag, str)
fun logInfo(str: String) = Log.i(logTag, str)

object LogUtil {
    fun logError(str: String) = com.garderio.maiduopi.newbase.util.logError(str)

    fun logInfo(str: String) = com.garderio.maiduopi.newbase.util.logInfo(str)
}
