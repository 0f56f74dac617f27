/*
 * Waits 240 ms on the calling thread, then on the UI thread asks the fragment's presenter, if any,
 * to show page 1.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

class FlashSaleSucceedDelayedAction(
  private val fragment: FlashSaleFragment
): Function1<WeakRefHolder<FlashSaleFragment>, Unit> {

  override fun invoke(doSend: WeakRefHolder<FlashSaleFragment>) {
    Thread.sleep(240)
    AsyncTasks.postToUiThread(doSend) {

      fragment.presenter?.showPage(1)
      
    }
  }
}
