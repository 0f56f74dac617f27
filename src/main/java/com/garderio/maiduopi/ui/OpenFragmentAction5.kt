/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package com.garderio.maiduopi.ui

object OpenFragmentAction5 : Function0<Unit> {
    override fun invoke() {
    }
}
