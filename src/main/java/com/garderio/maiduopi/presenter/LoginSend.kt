/*
 * Executes a login Call synchronously on the calling thread, then hands a block to
 * AsyncTasks.postToUiThread that turns the BaseResponse into calls on presenter.view. Status 1
 * with a result passes the LoginModel to showReset and then calls initThirdPushThenLogin with the
 * two logging objects; any other status goes to showLoginFailed. Retrofit allows only one execute
 * per Call, so each instance serves a single invoke.
 */
package com.garderio.maiduopi.presenter

import android.content.Context
import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class LoginSend(private val call: Call<BaseResponse<LoginModel>>, private val presenter : LoginPresenterImpl): (WeakRefHolder<Call<BaseResponse<LoginModel>>>) -> Unit{
    override fun invoke(doSend: WeakRefHolder<Call<BaseResponse<LoginModel>>>) {
        try {
            val data = call.execute().body()
            AsyncTasks.postToUiThread(doSend) {

                // An inactive view or a null body ends the block with no feedback; Retrofit
                // returns a null body for non-2xx replies.
                if (!presenter.view.isActive || data == null) {
                    return@postToUiThread
                }

                //处理错误码
                val viewContext: Context? = presenter.view.viewContext
                // Without a context the shared handler is skipped, and every status falls through
                // to the checks below.
                if (viewContext != null && handleErrorCode(viewContext, data.status))
                    return@postToUiThread

                if (data.status != 1) {
                    presenter.view.showLoginFailed(data.status, data.result?.message ?: "")
                } else {

                    if (data.result == null) {
                        presenter.view.showLoginFailed(-1,"返回空数据")
                        return@postToUiThread
                    }

                    presenter.view.showReset(data.result!!)

                    presenter.run {
                        initThirdPushThenLogin(LoginSuccessToast, ToastMessage)
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(doSend) {
                if (presenter.view.isActive) {
                    presenter.view.showLoginFailed(-1,"加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
