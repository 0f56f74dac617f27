package com.garderio.maiduopi.mvp.contract

import android.content.Context

/**
 * View interface
 *
 * @param T Presenter extending from BasePresenter
 */
interface BaseView<out T> {
    fun setPresenter(presenter: @UnsafeVariance T)

    val isActive: Boolean

    fun showNoNetwork()

    /**
     * Nullable, so callers must handle a missing context.
     */
    val viewContext: Context?
}
