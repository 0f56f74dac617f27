/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package com.garderio.maiduopi.ui

object OpenFragmentAction4 : Function0<Unit> {
    override fun invoke() {
    }
}
