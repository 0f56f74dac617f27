/*
 * Declares the account operations: verification codes, login by password, code or third-party id,
 * registration, password reset and change, and logout.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * Login presenter
 */
interface LoginPresenter : BasePresenter {
    fun sendVerifyCode(phone: String)
    fun sendVerifyCode(phone: String, type: String)
    fun login(phone: String, code: String)
    fun loginByCode(phone: String, code: String)
    fun register(phone: String, code: String, password: String, shopId: String)
    /**
     * Password comes before code here and in resetPassword, the reverse of register and
     * changePassword, and all of them are Strings, so swapped arguments still compile.
     */
    fun registerWithInvite(phone: String, password: String, code: String, shopId: String, inviteCode: String)
    fun resetPassword(phone: String, password: String, code: String)

    fun checkPhone(phone: String, type: String)
    fun verifyCode(phone: String, code: String, type: String)
    fun changePassword(phone: String, code: String, password: String)
    fun logout(token: String)
    fun loginByThird(unionId: String, type: String)
}
