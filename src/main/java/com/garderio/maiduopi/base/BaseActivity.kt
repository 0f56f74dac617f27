/*
 * Base activity that holds a nullable chat message listener and records whether the activity is
 * currently in its resumed state.
 */
package com.garderio.maiduopi.base

import androidx.appcompat.app.AppCompatActivity
import com.garderio.maiduopi.ui.im.ChatMessageListener

/**
 * Activity基类
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Null until assigned elsewhere; nothing in this class sets or clears it.
     */
    var chatMsgListener: ChatMessageListener? = null

    /**
     * True between onResume and onPause.
     */
    var isShowing = false
        private set

    override fun onResume() {
        super.onResume()
        isShowing = true
    }

    override fun onPause() {
        super.onPause()
        isShowing = false
    }
}
