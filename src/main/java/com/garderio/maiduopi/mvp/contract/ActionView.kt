/*
 * Declares abstract screen callbacks for text, numeric codes and statuses, per-item totals and
 * counts, progress as current over total, and empty or finished states.
 */
package com.garderio.maiduopi.mvp.contract

interface ActionView : BasePresenter {
    fun showHint(hint: String)

    fun showActionMessage(message: String)

    fun showTitle(title: String)

    fun showCode(code: Int)

    fun showStatus(status: Int)

    fun showItemTotal(item: String, total: Int)

    fun showItemCount(item: String, count: Int)

    fun showEmpty()

    fun showProgress(current: Int, total: Int)

    fun showFinished()
}
