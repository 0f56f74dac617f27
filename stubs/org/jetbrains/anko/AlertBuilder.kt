// Stand-in for Anko (org.jetbrains.anko), which no registry serves: only the members this app calls.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class AlertBuilder(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Reading title gives the last value set here, but Anko's AlertBuilder offers no getter for
     * it.
     */
    var title: CharSequence = ""
        set(value) { field = value; builder.setTitle(value) }

    var message: CharSequence = ""
        set(value) { field = value; builder.setMessage(value) }

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

fun AlertBuilder.cancelButton(handler: (dialog: DialogInterface) -> Unit) =
    negativeButton(ctx.getString(android.R.string.cancel), handler)
