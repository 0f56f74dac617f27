/*
 * Runs a name-change request synchronously and reports the outcome to the login presenter's view.
 * An instance serves as the function handed to AsyncTasks: invoke blocks on call.execute(), then
 * posts a result block through postToUiThread with the given holder. The block does nothing once
 * the view is inactive or the body is null. When a context exists, handleErrorCode may consume the
 * status first. Otherwise status 1 with a result goes to showCode, and every other case goes to
 * showChangeFailed.
 */
package com.garderio.maiduopi.presenter

import android.content.Context
import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

class ModifyNameTask(
    private val call: Call<BaseResponse<BaseResponse.ResponseResult>>
    , private val loginPresenter: LoginPresenterImpl
) : (WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) -> Unit {

    override fun invoke(doSend: WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) {
        try {
            val response = call.execute().body()
            AsyncTasks.postToUiThread(doSend, {
                if (loginPresenter.view.isActive() && response != null) {
                    val context: Context? = loginPresenter.view.getViewContext()
                    if (context != null) {
                        if (handleErrorCode(context, response.status)) {
                            return@postToUiThread
                        }
                    }

                    when (response.status) {
                        1 -> {
                            if (response.result == null) {
                                loginPresenter.view.showChangeFailed(-1, "返回空数据")
                            } else {
                                // The server's message is shown on success; a null message falls
                                // back to a fixed success text.
                                loginPresenter.view.showCode(response.result!!.message ?: "修改成功")
                            }
                        }
                        else -> loginPresenter.view.showChangeFailed(response.status, response.result?.message ?: "")
                    }
                }
            })
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(doSend, {
                if (loginPresenter.view.isActive()) {
                    // The full stack trace text goes to the view, not just the exception message.
                    loginPresenter.view.showChangeFailed(-1, "加载出错:${Log.getStackTraceString(e)}")
                }
                e.printStackTrace()
            })
        }
    }
}
