/*
 * Callbacks for login, registration, binding, reset, code checking and logout results. Every one
 * has an empty default body, so a view overrides only what it needs.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.LoginModel

/**
 * Login view
 */
interface LoginView : BaseView<LoginPresenter> {
    fun showMessage(msg: String) {}

    fun showSendCodeFailed(code: Int, msg: String) {}

    fun showLogin(login: LoginModel) {}

    /**
     * Unlike showLoginFailed, this variant also passes a LoginModel that may be null, so handlers
     * must check it.
     */
    fun showLoginError(code: Int, msg: String, model: LoginModel?) {}

    fun showLoginFailed(code: Int, msg: String) {}

    fun showRegister(login: LoginModel) {}

    fun showRegisterError(code: Int, msg: String, model: LoginModel?) {}

    fun showRegisterFailed(code: Int, msg: String) {}

    fun showBind(login: LoginModel) {}

    fun showBindFailed(code: Int, msg: String) {}

    fun showReset(login: LoginModel) {}

    fun onLoginComplete() {}

    fun showResetFailed(code: Int, msg: String) {}

    fun showCode(msg: String) {}

    fun onCheckComplete() {}

    fun showCheckFailed(code: Int, msg: String) {}

    fun showVerify(login: LoginModel) {}

    fun showVerifyFailed(code: Int, msg: String) {}

    fun showChangeFailed(code: Int, msg: String) {}

    fun onLogout() {}
}
