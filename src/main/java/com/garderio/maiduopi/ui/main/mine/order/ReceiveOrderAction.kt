/*
 * Calling an instance hands the bill's id to its fragment's receive hint dialog.
 */
package com.garderio.maiduopi.ui.main.mine.order

import com.garderio.maiduopi.newnet.model.BillModel

class ReceiveOrderAction(
    private val fragment: MineOrderListFragment,
    private val item: BillModel
) {
    operator fun invoke() {
        // A null id becomes an empty string.
        fragment.showReceiveHintDialog(item.id ?: "")
    }
}
