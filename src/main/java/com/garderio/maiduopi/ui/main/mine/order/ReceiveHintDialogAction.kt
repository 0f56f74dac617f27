package com.garderio.maiduopi.ui.main.mine.order

/**
 * Empty callback used by the receive hint dialog.
 */
internal object ReceiveHintDialogAction : () -> Unit {
    /**
     * Does nothing. Invoking it has no effect.
     */
    override fun invoke() {
    }
}
