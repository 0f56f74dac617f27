/*
 * Asks the server whether the user is a new member through a synchronous Retrofit call, then
 * updates HomePresenter2's view in a block posted via AsyncTasks.postToUiThread with the caller's
 * holder. Unlike the data loaders, success carries no payload: status 1 alone triggers
 * showIsNewMemberSucceed.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class NewMemberCheckLoader(val call: Call<BaseResponse<BaseResponse.ResponseResult>>, val presenter: HomePresenter2, notb: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) -> Unit {
    override fun invoke(holder: WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) {
        try {
            val resp = call.execute().body()
            AsyncTasks.postToUiThread(holder) { _ ->
                resp?.let {
                    if (presenter.view.isActive) {
                        // status codes already handled by handleErrorCode stop here
                        if (!(presenter.view.viewContext?.let {
                                    handleErrorCode(it, resp.status)
                                } ?: false)) {
                            // Any status other than 1 that handleErrorCode does not claim counts
                            // as a failed check, reported with the result message or an empty
                            // string.
                            if (resp.status != 1) {
                                presenter.view.showIsNewMemberFailed(resp.status, resp.result?.message ?: "")
                            } else {
                                // The result is not inspected here, so status 1 with a null result
                                // still counts as success.
                                presenter.view.showIsNewMemberSucceed()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    presenter.view.showIsNewMemberFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
