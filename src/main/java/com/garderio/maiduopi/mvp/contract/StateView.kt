/*
 * Declares StateView, an all-abstract BasePresenter sub-interface used as RedPacketView's BaseView
 * type argument.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * 状态页面
 */
interface StateView : BasePresenter {

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showMessage(message: String)

    fun onRetry()

    fun showContent()

    fun showError()

    fun setProgress(progress: Int)

    fun onDismiss()

    fun onFinish()

}
