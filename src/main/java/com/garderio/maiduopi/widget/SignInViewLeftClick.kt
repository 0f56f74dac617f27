/*
 * No-argument callback whose invoke does nothing.
 */
package com.garderio.maiduopi.widget

internal object SignInViewLeftClick : () -> Unit {
    override fun invoke() {

    }
}
