/*
 * A do-nothing function object, usable wherever a () -> Unit callback is needed but no action is
 * wanted.
 */
package com.garderio.maiduopi.ui.im

object NoopCallback : () -> Unit {
    override fun invoke() {
    }
}
