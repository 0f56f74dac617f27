/*
 * Runs the listener held by the given activity item model, nothing else.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.activityItemAction(item: RedPacketFragment.ActivityModel, view: View?) {
    item.listener()
}
