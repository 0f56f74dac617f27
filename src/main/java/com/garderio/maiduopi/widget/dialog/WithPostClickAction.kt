/*
 * Acts as a coroutine click handler that ignores its scope and view, applies the item's share
 * action to the builder's model, runs the callback, then dismisses the dialog.
 */
package com.garderio.maiduopi.widget.dialog

import android.view.View
import kotlinx.coroutines.CoroutineScope

private class WithPostClickAction(private val item: ShareChooseDialog.ShareTypeModel, private val builder: ShareChooseDialog.BuilderWithPost) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        item.click(builder.mShareModel)
        builder.mSharedCallback()
        builder.mDialog.dismiss()
    }
}
