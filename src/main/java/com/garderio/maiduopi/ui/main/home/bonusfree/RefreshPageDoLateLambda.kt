/*
 * Blocks whatever thread invokes it for 240 ms. It then passes the same weak holder, plus a
 * RefreshPageHintLambda wrapping itself, to AsyncTasks.postToUiThread.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

// 延迟 240ms 后回到 UI 线程刷新详情
class RefreshPageDoLateLambda(val fragment: BonusFreeGoodDetailFragment) : Function1<WeakRefHolder<BonusFreeGoodDetailFragment?>, Unit> {
   override fun invoke(receiver: WeakRefHolder<BonusFreeGoodDetailFragment?>) {
      Thread.sleep(240L)
      AsyncTasks.postToUiThread(receiver, RefreshPageHintLambda(this))
   }
}
