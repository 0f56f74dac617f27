/*
 * Exposes the main thread and a main-looper Handler through one shared MainThread instance.
 */
package com.garderio.maiduopi.newbase.util

import android.os.Handler
import android.os.Looper

object ThreadHelper {
    val main = MainThread()

    class MainThread {
        // Created on first use, then reused.
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        fun mainThread(): Thread = Looper.getMainLooper().thread

        fun handler(): Handler = handler
    }
}
