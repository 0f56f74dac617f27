/*
 * Waits the given duration in milliseconds on the calling thread, then on the UI thread has the
 * fragment show its invitation guide dialog.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

class IsNewMemberFailedDelayedAction(
  private val duration: Long,
  private val fragment: FlashSaleFragment
): Function1<WeakRefHolder<FlashSaleFragment>, Unit> {

  override fun invoke(doSend: WeakRefHolder<FlashSaleFragment>) {
    Thread.sleep(duration)
    AsyncTasks.postToUiThread(doSend) {

      fragment.showInvitationGuideDialog()
      
    }
  }
}
