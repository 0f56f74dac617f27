/*
 * Blocks the calling thread for 240 ms, then hands AsyncTasks.postToUiThread a block that
 * schedules message 257 on the fragment's handler one second later.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

class VipGoodDetailBindSupportDoLate(private val fragment: VipGoodDetailFragment) : (WeakRefHolder<VipGoodDetailFragment>)->Unit {
    override fun invoke(t: WeakRefHolder<VipGoodDetailFragment>) {
        Thread.sleep(240)
        AsyncTasks.postToUiThread(t) {
            // Skipping when 257 is already pending keeps at most one such message queued from this
            // path.
            if (!fragment.mHandler.hasMessages(257)) {
                fragment.mHandler.sendEmptyMessageDelayed(257, 1000)
            }
        }
    }
}
