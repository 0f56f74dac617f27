/*
 * Calls openMineBillList on the host activity; skipped when no activity is attached.
 */
package com.garderio.maiduopi.ui.main.mine.order

import androidx.fragment.app.Fragment
import com.garderio.maiduopi.openMineBillList

fun Fragment.openMineBills() {
    activity?.openMineBillList()
}
