package com.garderio.maiduopi.ui.main.mine.order

/**
 * Empty callback used by the delete hint dialog.
 */
internal object DeleteHintDialogAction : () -> Unit {
    /**
     * Does nothing. Invoking it has no effect.
     */
    override fun invoke() {
    }
}
