/*
 * Declares abstract input-screen callbacks for showing an index or text, clearing, validation with
 * a code, and messages.
 */
package com.garderio.maiduopi.mvp.contract

interface InputView : BasePresenter {
    fun showIndex( position:Int)
    fun showText(word: String)
    fun clearInput()
    fun showValidation(word: String, code: Int)
    fun showHintEmpty()
    fun showWarning(msg: String)
    fun showNotice(msg: String)
    fun showInfo(msg: String)
}
