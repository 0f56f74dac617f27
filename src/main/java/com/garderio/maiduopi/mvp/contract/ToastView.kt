/*
 * Declares ToastView, a one-method BasePresenter sub-interface used as NoticeView's BaseView type
 * argument.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * 显示 Toast
 */
interface ToastView: BasePresenter {
    fun showToast(message: String)
}
