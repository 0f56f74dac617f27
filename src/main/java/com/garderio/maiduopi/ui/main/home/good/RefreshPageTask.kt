/*
 * Waits 240 ms, then on the UI thread asks the fragment's presenter for a share link or a share
 * result.
 */
package com.garderio.maiduopi.ui.main.home.good

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

class RefreshPageTask(private val fragment: GoodDetailFragment) :
        (WeakRefHolder<GoodDetailFragment>) -> Unit {

    override fun invoke(p1: WeakRefHolder<GoodDetailFragment>) {
        Thread.sleep(240)
        AsyncTasks.postToUiThread(p1) {
            // The branch depends on the fragment's activeType string.
            if (fragment.activeType == "新人首单") {
                fragment.presenter?.showShareLink(fragment.goodId)
            } else {
                fragment.presenter?.showShareResult(fragment.goodId, fragment.snapUpId)
            }

        }
    }
}
