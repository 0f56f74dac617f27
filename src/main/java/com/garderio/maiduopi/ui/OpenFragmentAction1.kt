/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package com.garderio.maiduopi.ui

object OpenFragmentAction1 : Function0<Unit> {
    override fun invoke() {
    }
}
