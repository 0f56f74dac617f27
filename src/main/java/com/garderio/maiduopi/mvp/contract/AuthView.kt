/*
 * Declares AuthView, a BasePresenter sub-interface with no default bodies; VipView3 uses it as its
 * BaseView type argument.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * 授权页面
 */
interface AuthView : BasePresenter {

    fun onSubmit()

    fun login(account: String, password: String, code: String)

    fun onLogout()

    fun onVerify()

    fun onCancel()

    fun onAgree()

    fun onAccountChanged(account: String)

}
