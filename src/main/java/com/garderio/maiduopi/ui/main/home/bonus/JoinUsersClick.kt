/*
 * Suspend click handler that ignores its scope and view and asks the adapter's fragment to show
 * the more-join-users dialog.
 */
package com.garderio.maiduopi.ui.main.home.bonus

import android.view.View
import kotlinx.coroutines.CoroutineScope

class JoinUsersClick(private val adapter: BonusGoodDetailFragmentJoinUsersAdapter) : suspend CoroutineScope.(View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {

        adapter.fragment.showMoreJoinUsersDialog()
    }


}
