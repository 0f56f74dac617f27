/*
 * Click handler in coroutine form that forwards only the clicked holder to fragment.selectTab,
 * which performs the selection.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.selectTabOnClick(
        fragment: FlashSaleFragment,
        holder: BaseViewHolder,
        view: View?) {

    fragment.selectTab(holder)
}
