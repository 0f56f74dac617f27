/*
 * Blocks the calling thread for 240 ms, then hands AsyncTasks.postToUiThread, with the given
 * holder, a block that calls the fragment's submitOrder.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

class VipGoodDetailOnResumeDoLate(private val fragment: VipGoodDetailFragment) : (WeakRefHolder<VipGoodDetailFragment>)->Unit {
    override fun invoke(t: WeakRefHolder<VipGoodDetailFragment>) {
        Thread.sleep(240)
        AsyncTasks.postToUiThread(t) {
            // The block uses the constructor's fragment directly, not the holder.
            fragment.submitOrder()
        }
    }
}
