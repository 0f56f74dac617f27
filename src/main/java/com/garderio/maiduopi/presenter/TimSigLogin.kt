/*
 * Fetches a user signature with a synchronous Call. On status 1 it stores userid and usersig in
 * shared params, passes them to presenter.loginIm and calls onSuccess. It never checks a view:
 * error codes go to handleErrorCode with the MdpApplication instance, and the outcome reaches the
 * caller only through the three supplied lambdas. Server-side failures use onFailure while thrown
 * exceptions use onException, so a caller can tell them apart.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.presenter.LoginPresenterImpl
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.LoginModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class TimSigLogin(private val call: Call<BaseResponse<LoginModel.TIMUserSig>>, private val presenter: LoginPresenterImpl, private val onFailure : (Int, String) -> Unit, private val onSuccess : () -> Unit , private val onException : (Int, String) -> Unit): (WeakRefHolder<Call<BaseResponse<LoginModel.TIMUserSig>>>) -> Unit{
    override fun invoke(doSend: WeakRefHolder<Call<BaseResponse<LoginModel.TIMUserSig>>>) {
        try {
            val data = call.execute().body()
            AsyncTasks.postToUiThread(doSend) {

                // Here a null body is reported as code -1 rather than dropped silently.
                if (data == null) {
                    onFailure(-1, "返回 data 为 null")
                    return@postToUiThread
                }

                //处理错误码
                if (handleErrorCode(MdpApplication.getInstance(), data.status))
                    return@postToUiThread

                if (data.status != 1) {
                    onFailure(data.status, data.result?.message ?: "")
                } else {

                    if (data.result == null) {
                        onFailure(data.status, "返回空数据")
                        return@postToUiThread
                    }

                    // Missing fields fall back to empty strings, which are still saved and passed
                    // on. Both values are saved before loginIm is called.
                    val userSig = data.result?.usersig ?: ""
                    val userId = data.result?.userid ?: ""
                    //保存 TIM 帐号信息
                    SharedParamHelper.saveSharedParam(MdpApplication.getInstance(), "mdp_TIM_userId", userId)
                    SharedParamHelper.saveSharedParam(MdpApplication.getInstance(), "mdp_TIM_userSig", userSig)

                    //登录 TIM
                    presenter.loginIm(userId,userSig)

                    onSuccess()
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(doSend) {
                onException(-1,"加载出错:" + Log.getStackTraceString(e))
                e.printStackTrace()
            }
        }
    }
}
