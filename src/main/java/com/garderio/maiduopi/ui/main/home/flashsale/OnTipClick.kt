/*
 * Shows the selected tab's tip through the presenter's error display for the current page; does
 * nothing without a presenter.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * 提示点击
 */
suspend fun CoroutineScope.onTipClick(
        fragment: FlashSaleFragment,
        view: View?
) {
    fragment.run {
        (presenter ?: return).showError(
                pageIndex,
                tipModels[selectedTabIndex].tip.orEmpty()
        )
    }
}
