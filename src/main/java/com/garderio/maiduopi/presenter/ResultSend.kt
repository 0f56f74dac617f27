/*
 * Runs a Call synchronously and posts the reply to presenter.view. Status 1 calls onLoginComplete,
 * and other statuses and thrown exceptions call showVerifyFailed.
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

internal class ResultSend(private val call: Call<BaseResponse<BaseResponse.ResponseResult>>, private val presenter : LoginPresenterImpl):(WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) -> Unit{

    override fun invoke(doSend: WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) {
        try {
            val data = call.execute().body()
            AsyncTasks.postToUiThread(doSend) {

                if (!presenter.view.isActive || data == null) {
                    return@postToUiThread
                }

                //处理错误码
                val viewContext: Context? = presenter.view.viewContext
                if (viewContext != null && handleErrorCode(viewContext, data.status))
                    return@postToUiThread

                // Unlike the login flow, success needs no result, so status 1 with a null result
                // still completes.
                if (data.status != 1) {
                    presenter.view.showVerifyFailed(data.status, data.result?.message ?: "")
                } else {
                    presenter.view.onLoginComplete()
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(doSend) {
                if (presenter.view.isActive) {
                    // Exceptions, including the IOException that execute throws on network
                    // failure, are reported as code -1 with the full stack trace in the message.
                    // printStackTrace runs even when the view is inactive.
                    presenter.view.showVerifyFailed(-1,"加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
