package com.garderio.maiduopi.ui.main.mine.order

import com.garderio.maiduopi.newnet.model.BillModel

/**
 * Passes an empty string to cancelOrder when the id is null.
 */
fun MineOrderListFragment.cancelOrderItem(item: BillModel) {
    cancelOrder(item.id ?: "")
}
