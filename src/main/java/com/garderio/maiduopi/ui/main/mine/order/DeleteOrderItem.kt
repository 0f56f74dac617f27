/*
 * Passes the order id, or empty if null, to showDeleteHintDialog.
 */
package com.garderio.maiduopi.ui.main.mine.order

import com.garderio.maiduopi.newnet.model.BillModel

fun MineOrderListFragment.deleteOrderItem(item: BillModel) {
    showDeleteHintDialog(item.id ?: "")
}
