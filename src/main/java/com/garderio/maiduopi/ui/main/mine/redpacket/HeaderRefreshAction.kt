/*
 * Refreshes by calling startPresenter on the given fragment, nothing more.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.headerRefreshAction(fragment: RedPacketFragment, view: View?) {
    fragment.startPresenter()
}
