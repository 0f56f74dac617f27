/*
 * Declares abstract callbacks that report step, count, type, level and completion.
 */
package com.garderio.maiduopi.mvp.contract

interface StatusView : BasePresenter {
    fun showStep(step: Int)
    fun showCount(count: Int)
    fun showType(type: Int)
    fun showLevel(level: Int)
    fun showDone()
}
