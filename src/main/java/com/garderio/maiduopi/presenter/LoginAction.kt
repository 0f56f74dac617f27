/*
 * Sends a login request and, on success, binds the result in the view and starts push setup.
 * invoke executes the call synchronously, then on the UI thread checks that the view is active and
 * lets handleErrorCode consume the status. It then either reports a failure through
 * showSendCodeFailed, or calls showBind and initThirdPushThenLogin with LoginSuccessAction and
 * LoginFailureAction. Exceptions become code -1 with the stack trace.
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

class LoginAction(private val call: Call<BaseResponse<LoginModel>>, private val _presenter: LoginPresenterImpl) : Function1<WeakRefHolder<Call<BaseResponse<LoginModel>>>, Unit> {

    override fun invoke(weakRefHolder: WeakRefHolder<Call<BaseResponse<LoginModel>>>) {

        try {
            // Blocking call; a null body from a non-success HTTP reply makes the UI block do
            // nothing.
            val baseResponse = call.execute().body()
            AsyncTasks.postToUiThread(weakRefHolder) {
                if (_presenter.view.isActive &&
                        baseResponse != null) {

                    val context = _presenter.view.viewContext
                    if (context != null && handleErrorCode(context, baseResponse.status))
                        return@postToUiThread
                    // Only status 1 with a result is success; other replies pass the server message,
                    // or "" when the result is absent.
                    if (baseResponse.status != 1 || baseResponse.result == null) {
                        // For status 0 with result message "bad" this calls showSendCodeFailed(0,
                        // "bad"); for status 1 with no result it calls showSendCodeFailed(1, "").
                        _presenter.view.showSendCodeFailed(baseResponse.status,
                                (baseResponse.result?.message
                                ?: ""))
                    } else {
                        _presenter.view.showBind(baseResponse.result!!)
                        _presenter.initThirdPushThenLogin(LoginSuccessAction, LoginFailureAction)
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(weakRefHolder) {
                if (_presenter.view.isActive) {

                    _presenter.view.showSendCodeFailed(-1,
                            "加载出错:" + Log.getStackTraceString(e))
                }
                // The stack trace is printed even when the view is no longer active.
                e.printStackTrace()
            }
        }
    }
}
