/*
 * A shared () -> Unit whose invoke does nothing.
 */
package com.garderio.maiduopi.ui.main.mine

internal object BillTypeNoOpListener : () -> Unit {
    override fun invoke() {}
}
