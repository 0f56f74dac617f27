/*
 * Loads the user info with a synchronous Call. On status 1 with a result, it reports the mobile
 * number to AliAnalytics.updateAccount with the tag "Login", hands the UserInfo to
 * MdpApplication.updateUserInfo and calls onSuccess. No view or presenter is involved: error codes
 * are checked against the MdpApplication instance, and every other outcome goes to the caller's
 * onFailure or onException.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AliAnalytics
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class UserInfoLogin(private val call: Call<BaseResponse<UserInfo>>, private val onFailure : (Int, String) -> Unit, private val onSuccess : () -> Unit , private val onException : (Int, String) -> Unit): (WeakRefHolder<Call<BaseResponse<UserInfo>>>) -> Unit {
    override fun invoke(doSend: WeakRefHolder<Call<BaseResponse<UserInfo>>>) {
        try {
            val data = call.execute().body()
            AsyncTasks.postToUiThread(doSend) {

                if (data == null) {
                    onFailure(-1, "返回 data 为 null")
                    return@postToUiThread
                }

                //处理错误码
                if (handleErrorCode(MdpApplication.getInstance(), data.status))
                    return@postToUiThread

                // A status other than 1 passes the server message, or an empty string when the
                // result is null, so status 2 with no result gives onFailure(2, "").
                if (data.status != 1) {
                    onFailure(data.status, data.result?.message ?: "")
                } else {

                    if (data.result == null) {
                        onFailure(data.status, "返回空数据")
                        return@postToUiThread
                    }

                    // A null mobile is sent as an empty string. The analytics update runs before
                    // the user info is stored, and onSuccess runs last.
                    AliAnalytics.updateAccount( data.result?.mobile ?: "", "Login")

                    MdpApplication.getInstance().updateUserInfo(data.result!!)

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
