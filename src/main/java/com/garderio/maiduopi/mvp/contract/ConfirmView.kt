/*
 * Declares ConfirmView, a one-callback BasePresenter sub-interface; SplashView uses it as its
 * BaseView type argument.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * 过弹页面
 */
interface ConfirmView : BasePresenter {

    fun onConfirm()

}
