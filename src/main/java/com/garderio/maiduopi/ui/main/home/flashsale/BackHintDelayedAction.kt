/*
 * Waits 240 ms on the calling thread, then posts a step to the UI thread that marks the fragment's
 * back hint as shown.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

class BackHintDelayedAction(
  private val fragment: FlashSaleFragment
): Function1<WeakRefHolder<FlashSaleFragment>, Unit> {

  override fun invoke(doSend: WeakRefHolder<FlashSaleFragment>) {
    Thread.sleep(240)
    AsyncTasks.postToUiThread(doSend) {

      fragment.backHintShown = true
      
    }
  }
}
