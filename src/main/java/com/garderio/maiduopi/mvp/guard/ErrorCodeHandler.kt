package com.garderio.maiduopi.mvp.guard

import android.content.Context
import com.garderio.maiduopi.guard.errorCodeCheck

/**
 * True when the code was dealt with here (a WeChat verify or bind screen was opened), so the
 * caller shows nothing more.
 */
fun handleErrorCode(context: Context, code: Int): Boolean = context.errorCodeCheck(code)
