/*
 * Ignores its argument and reaches the fragment through the outer lambda. showHint(goodId) runs
 * only when the presenter is non-null.
 */
package com.garderio.maiduopi.ui.main.home.bonusfree

// 在 UI 线程重新请求详情
class RefreshPageHintLambda(private val outer: RefreshPageDoLateLambda) : Function1<Any?, Unit> {
   override fun invoke(target: Any?) {
      val presenter = outer.fragment.presenter
      if (presenter != null) {
         presenter.showHint(outer.fragment.goodId)
      }
   }
}
