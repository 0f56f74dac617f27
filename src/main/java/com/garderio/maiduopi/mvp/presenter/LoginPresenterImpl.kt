/*
 * Turns each login-screen request into a Retrofit call on AccountApi or ShopApi, runs it through
 * AsyncTasks and reports the outcome to the LoginView. Every entry point that makes a call first
 * passes checkPrerequisites, which can stop the request with showNoNetwork. It also lazily creates
 * both API proxies, so the repositories are non-null only after that check. verifyCode and
 * changePassword execute their call on the background task themselves and post the result to the
 * UI thread. The other requests hand the call, and usually this presenter, to a separate action
 * object. A successful changePassword starts a chain: loginWithSession, then uploadRegisterId,
 * then autoLogin.
 */
package com.garderio.maiduopi.mvp.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.AccountApi
import com.garderio.maiduopi.api.ShopApi
import com.garderio.maiduopi.mvp.contract.LoginPresenter
import com.garderio.maiduopi.mvp.contract.LoginView
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.presenter.AltLoginAction
import com.garderio.maiduopi.presenter.BindPhoneTask
import com.garderio.maiduopi.presenter.LoginAction
import com.garderio.maiduopi.presenter.LoginSend
import com.garderio.maiduopi.presenter.ModifyNameTask
import com.garderio.maiduopi.presenter.ResultSend
import com.garderio.maiduopi.presenter.SendVerifyCodeAction
import com.garderio.maiduopi.presenter.SessionLoginAction
import com.garderio.maiduopi.presenter.StatusSend
import com.garderio.maiduopi.presenter.TimSigLogin
import com.garderio.maiduopi.presenter.UserInfoLogin
import com.garderio.maiduopi.thirdpush.uploadRegisterId
import com.garderio.maiduopi.ui.im.V2TIMHelper

/**
 * The init block registers this presenter with the view, so the view holds it as soon as
 * construction finishes.
 */
class LoginPresenterImpl(val view: LoginView) : LoginPresenter {
    /**
     * Null until the first checkPrerequisites call, which is why each request runs that check
     * before using the `!!` access below.
     */
    private var loginRepository: AccountApi? = null
    private var accountRepository: ShopApi? = null

    init {
        view.setPresenter(this)
    }

    /**
     * The request goes through requestWXAuthLogin with all three arguments, and the response body
     * is read synchronously by call.execute() on the background task.
     */
    override fun verifyCode(phone: String, pwd: String, code: String) {
        if (!checkPrerequisites()) {
            return
        }
        // The phone is saved only when a context exists, and it is saved before the request is
        // sent, so it is kept even if the request fails.
        if (view.viewContext != null) {
            AppLog.saveLoginPhone(view.viewContext!!, phone)
        }
        val call = loginRepository!!.requestWXAuthLogin(phone, pwd, code)
        AsyncTasks.executeAsync(call, null) { task ->
            try {
                val response = call.execute()
                AsyncTasks.postToUiThread(task) {
                    // A null body or an inactive view drops the response silently, with no
                    // callback to the view.
                    if (view.isActive && response.body() != null) {
                        // When a context exists, handleErrorCode sees the status first, and a true
                        // result means nothing further is shown. Without a context, the status
                        // branches run directly.
                        if (view.viewContext == null || !handleErrorCode(
                                view.viewContext!!,
                                response.body()!!.status
                            )
                        ) {
                            // Example: status 1 with a null result gives showResetFailed(-1, …).
                            // Status 1 with a result gives showLogin. Status 0 with result message
                            // "x" gives showResetFailed(0, "x"), or an empty message when the
                            // result is null.
                            if (response.body()!!.status == 1 && response.body()!!.result == null) {
                                view.showResetFailed(-1, "返回空数据")
                            } else if (response.body()!!.status == 1) {
                                view.showLogin(response.body()!!.result!!)
                            } else {
                                val message = response.body()!!.result?.message ?: ""
                                view.showResetFailed(response.body()!!.status, message)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Covers failures of execute() itself, such as network errors. Code inside the
                // posted UI block runs later, outside this try.
                AsyncTasks.postToUiThread(task) {
                    if (view.isActive) {
                        val stackTrace = Log.getStackTraceString(ex)
                        view.showResetFailed(-1, "加载出错:$stackTrace")
                    }
                    // The stack trace is printed even when the view is no longer active.
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * All handling of this response, including what the view is told, happens inside
     * AltLoginAction, which receives this presenter.
     */
    override fun loginByCode(phone: String, verifyCode: String) {
        if (!checkPrerequisites()) {
            return
        }
        if (view.viewContext != null) {
            AppLog.saveLoginPhone(view.viewContext!!, phone)
        }
        val call = loginRepository!!.requestLoginByVerify(phone, verifyCode)

        //创建异步任务
        AsyncTasks.executeAsync(
            call,
            null,
            AltLoginAction(call, this)
        )
    }

    override fun changePassword(code: String, token: String, phone: String) {
        if (!checkPrerequisites()) {
            return
        }
        val call = loginRepository!!.loginByWX(code, token, phone)
        AsyncTasks.executeAsync(call, null) { task ->
            try {
                val response = call.execute()
                AsyncTasks.postToUiThread(task) {
                    if (view.isActive && response.body() != null) {
                        if (view.viewContext == null || !handleErrorCode(
                                view.viewContext!!,
                                response.body()!!.status
                            )
                        ) {
                            // Status 2 and any status other than 1 both reach showLoginError with
                            // the raw result attached. Only status 1 can lead to showRegister.
                            if (response.body()!!.status == 2) {
                                val message = response.body()!!.result?.message ?: ""
                                view.showLoginError(
                                    response.body()!!.status,
                                    message,
                                    response.body()!!.result
                                )
                            } else if (response.body()!!.status == 1) {
                                if (response.body()!!.result == null) {
                                    view.showLoginError(-1, "返回空数据", response.body()!!.result)
                                } else {
                                    // showRegister is called before the follow-up chain starts, so
                                    // the view is updated even if the later session or signature
                                    // requests fail.
                                    view.showRegister(response.body()!!.result!!)
                                    // Both callbacks only log, so a failure in the follow-up chain
                                    // never reaches the view.
                                    initThirdPushThenLogin({ ->
                                        AppLog.logError("登录成功！")
                                    }) { id: Int, msg: String ->
                                        AppLog.logError("$id : $msg")
                                    }
                                }
                            } else {
                                val message = response.body()!!.result?.message ?: ""
                                view.showLoginError(
                                    response.body()!!.status,
                                    message,
                                    response.body()!!.result
                                )
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                AsyncTasks.postToUiThread(task) {
                    if (view.isActive) {
                        val stackTrace = Log.getStackTraceString(ex)
                        view.showLoginError(-1, "加载出错:$stackTrace", null)
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun loginByThird(phone: String, temp: String) {
        if (!checkPrerequisites()) {
            return
        }
        val call = loginRepository!!.requestWXAuthLogin(phone, temp)
        //创建异步任务
        AsyncTasks.executeAsync(
            call,
            null,
            LoginAction(call, this)
        )
    }

    override fun logout(code: String) {
        if (!checkPrerequisites()) {
            return
        }
        val call = loginRepository!!.loginByWX(code)
        //创建异步任务
        AsyncTasks.executeAsync(
            call,
            null,
            SessionLoginAction(call, this)
        )
    }


    /**
     * Delegates to login, so type is sent as the second argument of requestVerifyCode. Note that
     * login also saves the phone.
     */
    override fun sendVerifyCode(phone: String, type: String) = login(phone, type)

    override fun login(phone: String, pwd: String) {
        if (!checkPrerequisites()) {
            return
        }
        if (view.viewContext != null) {
            AppLog.saveLoginPhone(view.viewContext!!, phone)
        }
        // login and sendVerifyCode(phone, type) both send requestVerifyCode, and the response is
        // handled by SendVerifyCodeAction.
        val call = loginRepository!!.requestVerifyCode(phone, pwd)
        //创建异步任务
        AsyncTasks.executeAsync(
            call,
            null,
            SendVerifyCodeAction(call, this)
        )
    }

    override fun checkPhone(oldPwd: String, pwd: String) {
        if (!checkPrerequisites()) {
            return
        }
        // Named arguments: oldPwd goes to oldPwd and pwd goes to originPwd.
        val call = loginRepository!!.requestModifyPwd(oldPwd = oldPwd, originPwd = pwd)
        //创建异步任务
        AsyncTasks.executeAsync(
            call,
            null,
            ModifyNameTask(call, this)
        )
    }

    override fun register(
        phone: String,
        verifyCode: String,
        pwd: String,
        recommend: String
    ) {
        if (!checkPrerequisites()) {
            return
        }
        if (view.viewContext != null) {
            AppLog.saveLoginPhone(view.viewContext!!, phone)
        }
        // recommend fills both of the last two parameters.
        val call =
            loginRepository!!.register(phone, verifyCode, pwd, recommend, recommend)

        //创建异步任务
        AsyncTasks.executeAsync(
            call, null, BindPhoneTask(
                call, this, phone
            )
        )
    }


    /**
     * Single-argument overload that sends requestAuthAccess, with results handled by ResultSend.
     */
    override fun sendVerifyCode(code: String) {
        if (!checkPrerequisites()) {
            return
        }
        val call = loginRepository!!.requestAuthAccess(code)
        //创建异步任务
        AsyncTasks.executeAsync(call, null, ResultSend(call, this))
    }

    override fun resetPassword(phone: String, verifyCode: String, pwd: String) {
        if (!checkPrerequisites()) {
            return
        }
        val call = loginRepository!!.requestForgetPwd(phone, verifyCode, pwd)
        //创建异步任务
        AsyncTasks.executeAsync(call, null, StatusSend(call, this))
    }


    override fun registerWithInvite(
        openId: String,
        token: String,
        phone: String,
        verifyCode: String,
        recommend: String
    ) {
        if (!checkPrerequisites()) {
            return
        }
        if (view.viewContext != null) {
            AppLog.saveLoginPhone(view.viewContext!!, phone)
        }
        // The argument order here is openId, phone, token, which differs from this method's own
        // parameter order, and recommend again fills the last two slots.
        val call = loginRepository!!.requestBindPhoneByWX(
            openId,
            phone,
            token,
            verifyCode,
            recommend,
            recommend
        )
        //创建异步任务
        AsyncTasks.executeAsync(
            call,
            null,
            LoginSend(call, this)
        )
    }


    /**
     * Reached only through initThirdPushThenLogin. failed is passed to TimSigLogin twice, next to
     * this presenter. If the prerequisites fail, neither callback is ever called.
     */
    private fun autoLogin(succeed: () -> Unit, failed: (Int, String) -> Unit) {
        if (!checkPrerequisites()) {
            return
        }
        val call = loginRepository!!.requestTIMUserSig()
        //创建异步任务
        AsyncTasks.executeAsync(
            call,
            null,
            TimSigLogin(call, this, failed, succeed, failed)
        )
    }

    /**
     * Both outcomes of V2TIMHelper.login are only logged. The error code and message are ignored,
     * and the caller gets no result.
     */
    fun loginIm(userID: String, userSig: String) {
        AppLog.logInfo("loginTIM    id=$userID")
        V2TIMHelper.login(userID, userSig, {
            AppLog.logInfo("V2TIMManager :     登录成功    onSuccess")
        }, { code, msg ->
            AppLog.logInfo("V2TIMManager :     登录失败    onError")
        })
    }

    /**
     * This path alone uses accountRepository, and UserInfoLogin receives no presenter, only the
     * callbacks.
     */
    private fun loginWithSession(succeed: () -> Unit, failed: (Int, String) -> Unit) {
        if (!checkPrerequisites()) {
            return
        }
        val call = accountRepository!!.requestPersonalData()
        //创建异步任务
        AsyncTasks.executeAsync(
            call,
            null,
            UserInfoLogin(call, failed, succeed, failed)
        )
    }


    /**
     * 初始化推送后 再进行im登录
     */
    fun initThirdPushThenLogin(succeed: () -> Unit, failed: (Int, String) -> Unit) {
        // The order matters: uploadRegisterId and autoLogin run only inside the success callback
        // of the personal-data request, so if that request fails, both are skipped and failed is
        // called.
        loginWithSession({
            uploadRegisterId()
            autoLogin(succeed, failed)
        }, failed)
    }

    private fun checkPrerequisites(): Boolean {
        // With no context, the network check is skipped and the request proceeds.
        if (view.viewContext != null) {
            val netWorkAvailable = NetworkUtils.isNetworkAvailable(view.viewContext!!)
            if (!netWorkAvailable) {
                view.showNoNetwork()
                return false
            }
        }
        if (loginRepository == null) {
            // Both proxies are created from the same RetrofitClient instance, once per presenter,
            // and reused afterwards.
            loginRepository = RetrofitClient.getRetrofit().create(AccountApi::class.java)
        }
        if (accountRepository == null) {
            accountRepository = RetrofitClient.getRetrofit().create(ShopApi::class.java)
        }
        // The device id is filled only while it is empty. Without a context it is set to an empty
        // string, so the load is retried on the next call.
        if (AppLog.getDeviceId().length == 0) {
            AppLog.setDeviceId(view.viewContext?.let { AppLog.loadDeviceId(it) } ?: "")
        }
        // Returning true here means the caller may use both repositories with `!!`.
        return true
    }

}
