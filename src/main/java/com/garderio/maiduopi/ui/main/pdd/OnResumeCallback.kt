/*
 * Declares a suspending CoroutineScope extension that takes a view and has an empty body.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.view.View

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.onResumeCallback(view: View?) {
}
