/*
 * Declares abstract callbacks for switching between loading, content and empty states.
 */
package com.garderio.maiduopi.mvp.contract

interface LoadingView : BasePresenter {
    /**
     * 显示进度
     */
    fun showLoading()

    /**
     * 显示内容
     */
    fun showContent()

    /**
     * 显示空状态
     */
    fun showEmptyState()
}
