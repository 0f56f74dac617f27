/*
 * Runs a login request and reports its outcome to the presenter's view. invoke blocks on the
 * Retrofit call, then posts a UI-thread block that checks that the view is still active and lets
 * handleErrorCode consume the status. Otherwise it maps the reply to showRegisterError or
 * showLogin, and on success starts initThirdPushThenLogin with AltLoginSuccessAction and
 * AltLoginFailureAction. Any exception from the request is reported as code -1 instead.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

class AltLoginAction(private val call: Call<BaseResponse<LoginModel>>, private val _presenter: LoginPresenterImpl) : Function1<WeakRefHolder<Call<BaseResponse<LoginModel>>>, Unit> {

    override fun invoke(weakRefHolder: WeakRefHolder<Call<BaseResponse<LoginModel>>>) {

        try {
            // execute() is synchronous, so invoke must run off the UI thread; body() is null for a
            // non-success HTTP reply, and the UI block then shows nothing.
            val baseResponse = call.execute().body()
            AsyncTasks.postToUiThread(weakRefHolder) {
                if (_presenter.view.isActive &&
                        baseResponse != null) {

                    val context = _presenter.view.viewContext
                    // When handleErrorCode returns true, nothing more is shown for this reply;
                    // without a context this check is skipped.
                    if (context != null && handleErrorCode(context, baseResponse.status))
                        return@postToUiThread
                    if (baseResponse.status != 1) {
                        _presenter.view.showRegisterError(baseResponse.status,
                                (baseResponse.result?.message
                                ?: ""), baseResponse.result)
                    } else {
                        if (baseResponse.result == null) {
                            _presenter.view.showRegisterError(-1,
                                    "返回空数据", baseResponse.result)
                        } else {
                            _presenter.view.showLogin(baseResponse.result!!)
                            _presenter.initThirdPushThenLogin(AltLoginSuccessAction, AltLoginFailureAction)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(weakRefHolder) {
                if (_presenter.view.isActive) {

                    _presenter.view.showRegisterError(-1,
                            "加载出错:" + Log.getStackTraceString(e), null)
                }
                e.printStackTrace()
            }
        }
    }
}
