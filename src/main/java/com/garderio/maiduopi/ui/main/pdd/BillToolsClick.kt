/*
 * Opens the bill list with argument "1", skipped without an activity.
 */
package com.garderio.maiduopi.ui.main.pdd

import com.garderio.maiduopi.openMineBillList

internal fun PDDMineFragment.onBillToolsClick() {
    activity?.openMineBillList("1")
}
