/*
 * A private action that does nothing, usable wherever a () -> Unit fits.
 */
package com.garderio.maiduopi.ui.main.pdd

private object NoOpBillTypeAction : () -> Unit {
    override fun invoke() {
    }
}
