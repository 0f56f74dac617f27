/*
 * No-argument callback whose invoke does nothing.
 */
package com.garderio.maiduopi.widget

internal object SignInViewRightClick : () -> Unit {
    override fun invoke() {

    }
}
