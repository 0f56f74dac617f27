/*
 * Retrieves the user's info with a synchronous Retrofit call and passes its stock figures to
 * HomePresenter2's view from a block posted through AsyncTasks.postToUiThread with the caller's
 * holder. Every failure path goes to onFetchFailed, and success goes to onFetchImgLocation.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class UserInfoLoader(val call: Call<BaseResponse<UserInfo>>, val presenter: HomePresenter2, notb: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<UserInfo>>>) -> Unit {
    override fun invoke(holder: WeakRefHolder<Call<BaseResponse<UserInfo>>>) {
        try {
            val resp = call.execute().body()
            AsyncTasks.postToUiThread(holder) { _ ->
                resp?.let {
                    if (presenter.view.isActive) {
                        // status codes already handled by handleErrorCode stop here
                        if (!(presenter.view.viewContext?.let {
                                    handleErrorCode(it, resp.status)
                                } ?: false)) {
                            if (resp.status != 1) {
                                presenter.view.onFetchFailed(resp.status, resp.result?.message ?: "")
                            } else {

                                if (resp.result == null) {
                                    // At this point resp.status is always 1, so this failure is
                                    // reported with code 1 rather than -1.
                                    presenter.view.onFetchFailed(resp.status, "未返回数据")
                                } else {
                                    // Only stock and today_stock from UserInfo reach the view.
                                    presenter.view.onFetchImgLocation(resp.result!!.stock, resp.result!!.today_stock)

                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    // Exceptions raised by execute or while reading the body arrive here with code
                    // -1; the stack trace is printed whether or not the view is active.
                    presenter.view.onFetchFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
