package com.garderio.maiduopi.widget.dialog

// Default no-op callback run after a share item is clicked.
object BuilderSharedCallback : () -> Unit {
    /**
     * The body is empty, so a click only shares and dismisses.
     */
    override fun invoke() {}
}
