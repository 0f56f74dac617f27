/*
 * Waits 240 ms on the calling thread, then on the UI thread queues message 153 on the fragment's
 * handler for 2000 ms later. It skips the queueing when that message is already pending, so
 * repeated calls don't add duplicates.
 */
package com.garderio.maiduopi.ui.main.home.good

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

class PayedUsersDelayedRefresh(
    private val fragment: GoodDetailFragment
) : (WeakRefHolder<GoodDetailFragment>) -> Unit {
    override fun invoke(weakHolder: WeakRefHolder<GoodDetailFragment>) {
        Thread.sleep(240L)
        AsyncTasks.postToUiThread(weakHolder) {
            if (!fragment.mHandler.hasMessages(153)) {
                fragment.mHandler.sendEmptyMessageDelayed(153, 2000L)
            }
        }
    }

}
