/*
 * Shows the fragment's loading state, then calls showError on its presenter when one exists.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.headerLoadingAction(fragment: RedPacketFragment, view: View?) {
    fragment.showLoading()
    fragment.presenter?.also {
        it.showError()
    }
}
