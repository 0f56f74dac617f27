/*
 * Performs a login request, reports the outcome to the view and, on success, enables analytics and
 * starts push setup. invoke executes the call synchronously, then on the UI thread ignores
 * inactive views or null bodies and lets handleErrorCode consume the status. Failures go to
 * showLoginError with the reply's result attached. Success calls showRegister, turns AliAnalytics
 * on and calls initThirdPushThenLogin with SessionLoginSuccessAction and
 * SessionLoginFailureAction.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.AliAnalytics
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

class SessionLoginAction(private val call: Call<BaseResponse<LoginModel>>, private val _presenter: LoginPresenterImpl) : Function1<WeakRefHolder<Call<BaseResponse<LoginModel>>>, Unit> {

    override fun invoke(weakRefHolder: WeakRefHolder<Call<BaseResponse<LoginModel>>>) {

        try {
            // Blocking call to run off the UI thread; anything thrown here is posted as code -1
            // with the full stack trace.
            val baseResponse = call.execute().body()
            AsyncTasks.postToUiThread(weakRefHolder) {
                if (_presenter.view.isActive &&
                        baseResponse != null) {

                    val context = _presenter.view.viewContext
                    if (context != null && handleErrorCode(context, baseResponse.status))
                        return@postToUiThread
                    // Status 2 and every other status except 1 both go to showLoginError with the
                    // status and the result's message, or "" when the result is absent.
                    if (baseResponse.status == 2) {

                        _presenter.view.showLoginError(baseResponse.status,
                                (baseResponse.result?.message
                                ?: ""), baseResponse.result)
                    } else if (baseResponse.status != 1) {
                        _presenter.view.showLoginError(baseResponse.status,
                                (baseResponse.result?.message
                                ?: ""), baseResponse.result)
                    } else {
                        if (baseResponse.result == null) {
                            _presenter.view.showLoginError(-1,
                                    "返回空数据", baseResponse.result)
                        } else {
                            _presenter.view.showRegister(baseResponse.result!!)
                            // Analytics is switched on only after a status-1 reply that carries a
                            // result.
                            AliAnalytics.setEnabled(true)
                            _presenter.initThirdPushThenLogin(SessionLoginSuccessAction, SessionLoginFailureAction)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(weakRefHolder) {
                if (_presenter.view.isActive) {

                    _presenter.view.showLoginError(-1,
                            "加载出错:" + Log.getStackTraceString(e), null)
                }
                e.printStackTrace()
            }
        }
    }
}
