/*
 * Declares abstract callbacks for a status dialog and a confirmation dialog.
 */
package com.garderio.maiduopi.mvp.contract

interface DialogView : BasePresenter {
    fun showDialog(status: String)
    fun showConfirmDialog(code: String, status: String, msg: String)
}
