package com.garderio.maiduopi.ui.main.home.onebuy

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

// Waits briefly in the background, then reloads through the presenter on the UI thread.
class ResumeDelayTask(val fragment: OneBuyDetailFragment) : (WeakRefHolder<OneBuyDetailFragment>)->Unit {

    override fun invoke(holder: WeakRefHolder<OneBuyDetailFragment>) {
        // This blocks the calling thread for 240 ms, so invoke must not run on the UI thread.
        Thread.sleep(240)

        AsyncTasks.postToUiThread(holder, ResumeUiTask(this))
    }
}
