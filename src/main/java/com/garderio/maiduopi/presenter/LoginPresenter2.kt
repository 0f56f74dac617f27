/*
 * Presenter that drives a SplashView through two network flows: start() loads a splash ad and
 * onConfirm() logs the user into TIM. onConfirm() reuses an id and signature cached in shared
 * params when a signature is present, and otherwise requests a new signature from AccountApi,
 * caches it, and then logs in. Both requests first pass ensureReady(), run call.execute() inside
 * doSend, and hand the body to postToUiThread. There, inactive views, null bodies and statuses
 * consumed by handleErrorCode are dropped before any success or failure callback on the view.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.AccountApi
import com.garderio.maiduopi.api.SplashAdApi
import com.garderio.maiduopi.mvp.contract.ConfirmView
import com.garderio.maiduopi.mvp.contract.SplashView
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.newnet.model.SplashAdModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import com.garderio.maiduopi.ui.im.V2TIMHelper

class LoginPresenter2(mView: SplashView) : ConfirmView {
    private val view: SplashView
    /**
     * Null until ensureReady() first returns true; the `!!` dereferences in start() and
     * onConfirm() depend on that call coming first.
     */
    private var splashApi: SplashAdApi? = null
    private var loginApi: AccountApi? = null

    // Checks the network, creates the API services on first use and loads the device id if missing.
    private fun ensureReady(): Boolean {
        // With no view context the network check is skipped and setup continues.
        view.viewContext?.let {
            if (!NetworkUtils.isNetworkAvailable(it)) {
                view.showNoNetwork()
                return false
            }
        }

        if (splashApi == null) {
            splashApi = RetrofitClient.retrofit.create(SplashAdApi::class.java)
        }
        if (loginApi == null) {
            loginApi = RetrofitClient.retrofit.create(AccountApi::class.java)
        }

        if (AppLog.deviceId.isEmpty()) {
            AppLog.deviceId = view.viewContext?.let { AppLog.loadDeviceId(it) } ?: ""
        }

        return true
    }

    override fun onConfirm() {
        val user = MdpApplication.getInstance().getUserInfoOrDefault()
        val mobile = user?.mobile
        // A null or empty mobile counts as not logged in, so it is reported with code -1 and no
        // request is sent.
        if (mobile == null || mobile == "") {
            view.showAdFailed(-1, "账号未登录")
            return
        }
        // A missing context yields empty strings. Only the signature decides the shortcut, so a
        // cached signature with an empty id still goes straight to loginTim.
        val id = view.viewContext?.let { SharedParamHelper.getSharedParam(it, "mdp_TIM_userId") } ?: ""
        val sign = view.viewContext?.let { SharedParamHelper.getSharedParam(it, "mdp_TIM_userSig") } ?: ""
        if (sign.isNotEmpty()) {
            loginTim(id, sign)
            return
        }

        // Reached only when no signature is cached, so the cached path never checks the network.
        if (!ensureReady()) {
            return
        }


        val call = loginApi!!.requestTIMUserSig()
        // execute() blocks inside this block, and every use of the view is deferred to
        // postToUiThread.
        call.doSend {

            try {

                val response: BaseResponse<LoginModel.TIMUserSig>? = call.execute().body()

                postToUiThread {
                    // An inactive view or a null body ends the flow silently, with no failure
                    // shown.
                    if (!view.isActive) {
                        return@postToUiThread
                    }
                    if (response == null) {
                        return@postToUiThread
                    }

                    // A true result means handleErrorCode dealt with the status. A null context
                    // makes the comparison false, so processing continues.
                    if (view.viewContext?.let { handleErrorCode(it, response.status) } == true) {
                        return@postToUiThread
                    }

                    // Only status 1 is success. For example, status 0 reaches showAdFailed with
                    // the result's message, or "" if there is none.
                    if (response.status != 1) {
                        view.showAdFailed(response.status, response.result?.message ?: "")
                    } else {
                        if (response.result == null) {
                            view.showAdFailed(-1, "返回空数据")
                        } else {
                            // A null usersig or userid becomes "". The signature is saved before
                            // login so the next onConfirm() takes the cached shortcut.
                            val userSig = response.result!!.usersig ?: ""
                            view.viewContext?.let { SharedParamHelper.saveSharedParam(it, "mdp_TIM_userSig", userSig) }
                            val userId = response.result!!.userid ?: ""
                            loginTim(userId, userSig)

                        }


                    }
                }

            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showAdFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    private fun loginTim(id: String, sign: String) {
        AppLog.logDebug("loginTIM    id=$id")
        // The success callback finishes the splash through onSplashDone(). Any error code other
        // than 6206 is passed unchanged to showAdFailed.
        V2TIMHelper.login(id, sign, { view.onSplashDone() }, { i, s ->
            if(i==6206){
                // Error 6206: clear the cached signature and log in to TIM again
                view.viewContext?.let { SharedParamHelper.saveSharedParam(it, "mdp_TIM_userSig", "") }
                // Blanking the cached signature first makes a later onConfirm() request a fresh
                // one instead of reusing the rejected value.
                view.viewContext?.let { with(V2TIMHelper) { it.reLogin() } }
                
            }else
            view.showAdFailed(i, s)
        })
    }


    /**
     * Mirrors the onConfirm() request flow, but reports failures through showTimeoutFailed.
     */
    override fun start() {
        if (!ensureReady()) {
            return
        }

        val call = splashApi!!.getSplashAd()
        call.doSend {

            try {

                val response: BaseResponse<SplashAdModel>? = call.execute().body()

                postToUiThread {
                    if (!view.isActive) {
                        return@postToUiThread
                    }
                    if (response == null) {
                        return@postToUiThread
                    }

                    if (view.viewContext?.let { handleErrorCode(it, response.status) } == true) {
                        return@postToUiThread
                    }

                    if (response.status != 1) {
                        view.showTimeoutFailed(response.status, response.result?.message ?: "")
                    } else {
                        if (response.result == null) {
                            view.showTimeoutFailed(-1, "返回空数据")
                        } else {
                            view.showSplashAd(response.result ?: SplashAdModel())
                        }
                    }
                }

            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showTimeoutFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The view receives this presenter during construction, before start() or onConfirm() can be
     * called.
     */
    init {
        this.view = mView
        mView.setPresenter(this)
    }
}
