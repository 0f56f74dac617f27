/*
 * Runs a Call synchronously and posts the reply through postToUiThread. If the view has a context,
 * handleErrorCode may consume the status first. Otherwise status 1 with a result leads to
 * onLogout, and everything else leads to showCheckFailed.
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

internal class StatusSend(private val call: Call<BaseResponse<BaseResponse.ResponseResult>>, private val presenter : LoginPresenterImpl): (WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) -> Unit{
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

                // For example, status 0 with message "x" gives showCheckFailed(0, "x"), and a null
                // result gives an empty message.
                if (data.status != 1) {
                    presenter.view.showCheckFailed(data.status, data.result?.message ?: "")
                } else {

                    // Status 1 alone is not enough: a missing result is reported as code -1 with a
                    // fixed text instead of logging out.
                    if (data.result == null) {
                        presenter.view.showCheckFailed(-1,"返回空数据")
                        return@postToUiThread
                    }

                    presenter.view.onLogout()
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(doSend) {
                if (presenter.view.isActive) {
                    presenter.view.showCheckFailed(-1,"加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
