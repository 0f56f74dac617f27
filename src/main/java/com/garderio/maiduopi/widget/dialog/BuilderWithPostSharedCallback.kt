/*
 * A shared callback whose invoke has an empty body, so calling it does nothing.
 */
package com.garderio.maiduopi.widget.dialog

object BuilderWithPostSharedCallback : (() -> Unit) {
    override fun invoke() {}
}
