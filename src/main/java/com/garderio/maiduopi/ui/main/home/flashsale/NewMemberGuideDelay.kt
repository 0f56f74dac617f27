package com.garderio.maiduopi.ui.main.home.flashsale

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

/**
 * Runs on a background task: sleeps for [duration] milliseconds, then posts
 * the new-member guide of [fragment] back to the UI thread.
 */
class NewMemberGuideDelay(
    private val duration: Long,
    private val fragment: FlashSaleFragment
) : (WeakRefHolder<FlashSaleFragment>) -> Unit {
    override fun invoke(holder: WeakRefHolder<FlashSaleFragment>) {
        // Thread.sleep blocks the calling thread, so invoke must only run on a background task,
        // never the UI thread.
        Thread.sleep(duration)
        // The guide is shown from the UI thread, not this sleeping thread.
        AsyncTasks.postToUiThread(holder) {
            fragment.showNewMemberGuideDialog()
        }
    }
}
