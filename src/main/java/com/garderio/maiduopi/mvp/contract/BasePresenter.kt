package com.garderio.maiduopi.mvp.contract

/**
 * Basic Presenter Interface, all the Presenters need to implement this interface.
 */
interface BasePresenter {
    /**
     * Lifecycle entry point. stop pairs with it to end the presenter's work. Both do nothing
     * unless a presenter overrides them.
     */
    fun start() {}

    fun stop() {}
}
