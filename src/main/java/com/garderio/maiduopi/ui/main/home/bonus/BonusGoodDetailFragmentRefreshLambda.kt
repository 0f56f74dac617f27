/*
 * Blocks the calling thread for 240 ms, then posts through the weak holder to the UI thread a
 * request that the fragment's presenter, when not null, show the title for goodId.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newbase.util.postToUiThread

class BonusGoodDetailFragmentRefreshLambda(private val fragment: BonusGoodDetailFragment) :
    (WeakRefHolder<BonusGoodDetailFragment>) -> Unit {
    override fun invoke(it: WeakRefHolder<BonusGoodDetailFragment>) {
        Thread.sleep(240)
        it.postToUiThread {
            fragment.presenter?.showTitle(fragment.goodId)
        }
    }
}
