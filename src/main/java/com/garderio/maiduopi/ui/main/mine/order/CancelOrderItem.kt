package com.garderio.maiduopi.ui.main.mine.order

import com.garderio.maiduopi.newnet.model.BillModel

/**
 * Passes an empty string to showCancelHintDialog when the id is null.
 */
fun MineOrderListFragment.cancelOrderItem(item: BillModel) {
    showCancelHintDialog(item.id ?: "")
}
