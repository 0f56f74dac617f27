/*
 * Runs a phone-binding request synchronously and reports the outcome to the login presenter's
 * view. An instance serves as the function handed to AsyncTasks. Its invoke blocks on
 * call.execute(), so it must not run on the main thread, and then posts a result block through
 * postToUiThread with the given holder. That block acts only while the view is active and lets
 * handleErrorCode consume the status first. On success it tells the view the check completed and
 * registers the phone with AliAnalytics.
 */
package com.garderio.maiduopi.presenter

import android.content.Context
import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AliAnalytics
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

class BindPhoneTask(
    private val call: Call<BaseResponse<BaseResponse.ResponseResult>>,
    private val loginPresenter: LoginPresenterImpl,
    private val phone: String
) : (WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) -> Unit {

    override fun invoke(doSend: WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) {
        try {
            // body() is null for a non-2xx HTTP reply, and that case is dropped by the null check
            // below without notifying the view.
            val response = call.execute().body()
            AsyncTasks.postToUiThread(doSend, {
                if (loginPresenter.view.isActive() && response != null) {
                    val context: Context? = loginPresenter.view.getViewContext()
                    if (context != null && handleErrorCode(context, response.status)) {
                        return@postToUiThread
                    }
                    when {
                        response.status != 1 -> loginPresenter.view.showBindFailed(response.status, response.result?.message ?: "")
                        response.result == null -> loginPresenter.view.showBindFailed(-1, "返回空数据")
                        else -> {
                            loginPresenter.view.onCheckComplete()
                            AliAnalytics.registerUser(phone)
                        }
                    }

                }
            })
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(doSend, {
                if (loginPresenter.view.isActive()) {
                    // The full stack trace text, not just the exception message, is passed to the
                    // view.
                    loginPresenter.view.showBindFailed(-1, "加载出错:${Log.getStackTraceString(e)}")
                }
                e.printStackTrace()
            })
        }
    }
}
