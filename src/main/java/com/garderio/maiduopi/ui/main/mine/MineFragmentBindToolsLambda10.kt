/*
 * Returns a click handler that calls gotoLocalPage on the fragment's context, when there is one.
 */
package com.garderio.maiduopi.ui.main.mine

import android.view.View

import androidx.fragment.app.Fragment

import com.garderio.maiduopi.gotoLocalPage

import kotlinx.coroutines.CoroutineScope

internal fun mineFragmentBindToolsLambda10(fragment: Fragment): suspend CoroutineScope.(View?) -> Unit = { _ ->
    fragment.context?.let {
        // Runs only while the fragment has a context.
        it.gotoLocalPage()
    }
}
