/*
 * Pauses the calling thread, then queues UI-thread work that starts the fragment's presenter
 * unless the fragment has been detached.
 */
package com.garderio.maiduopi.ui.main.mine.redpacket

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

class ReceiverSucceedAction(private val fragment: RedPacketFragment) : (WeakRefHolder<RedPacketFragment>) -> Unit {
    override fun invoke(doSend: WeakRefHolder<RedPacketFragment>) {
        Thread.sleep(240)
        AsyncTasks.postToUiThread(doSend) {
            // The check runs after the delay, because the fragment can be detached while the
            // thread sleeps.
            if (fragment.isAdded) {
                fragment.startPresenter()
            }
        }
    }
}
