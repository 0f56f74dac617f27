/*
 * Sleeps on the calling thread, then posts the fragment presenter's purchaseVip call for goodId to
 * the UI thread.
 */
package com.garderio.maiduopi.ui.main.home.good

import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newbase.util.postToUiThread

class RefreshPageLambda(private val fragment: GoodDetailVipFragment) :
        Function1<WeakRefHolder<GoodDetailVipFragment>, Unit> {

    override fun invoke(doSend: WeakRefHolder<GoodDetailVipFragment>) {
        // This blocks the caller for 240 ms, so run it off the main thread.
        Thread.sleep(240L)
        doSend.postToUiThread {
            fragment.presenter?.purchaseVip(fragment.goodId)
        }
    }
}
