/*
 * Wraps openSpecDialog, so callers open the spec dialog by calling action().
 */
package com.garderio.maiduopi.ui.main.home.good

internal class ShowSpecDialogAction(
    private val fragment: GoodDetailFragment
) {
    operator fun invoke() {
        fragment.openSpecDialog()
    }
}
