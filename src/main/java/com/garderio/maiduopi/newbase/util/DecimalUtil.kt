/*
 * Formats an amount with exactly two decimals, so 3.5 gives 3.50.
 */
package com.garderio.maiduopi.newbase.util

import java.text.DecimalFormat

object DecimalUtil {
    fun formatDecimal(money: Double): String {
        return DecimalFormat("######0.00").format(money)
    }
}
