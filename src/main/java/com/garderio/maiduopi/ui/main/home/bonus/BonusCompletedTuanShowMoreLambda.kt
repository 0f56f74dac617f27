/*
 * Callable that opens the fragment's dialog of more completed tuan users.
 */
package com.garderio.maiduopi.ui.main.home.bonus

internal class BonusCompletedTuanShowMoreLambda(private val adapter: CompletedTuanAdapter) {

    operator fun invoke() {
        adapter.fragment.showMoreCompletedTuanUsersDialog()
    }

}
