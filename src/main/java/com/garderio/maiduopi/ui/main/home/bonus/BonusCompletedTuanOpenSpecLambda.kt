/*
 * Callable that opens the spec dialog on the adapter's fragment.
 */
package com.garderio.maiduopi.ui.main.home.bonus

internal class BonusCompletedTuanOpenSpecLambda (private val adapter: CompletedTuanAdapter){
    operator fun invoke() {

        adapter.fragment.openSpecDialog()
    }
}
