/*
 * Runs a generic action request synchronously and, on status 1, asks HomePresenter2 to reload
 * instead of updating the view directly. The failure path reports through showVipFailed with the
 * server status and message, or -1 with the stack trace when the call throws. View access goes
 * through postToUiThread, and the whole chain depends on the view still being active.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class SimpleActionTask(private val call: Call<BaseResponse<BaseResponse.ResponseResult>>, private val presenter: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) -> Unit {
    override fun invoke(receiver: WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) {
        try {
            // A null body means the posted block does nothing.
            val body: BaseResponse<BaseResponse.ResponseResult>? = call.execute().body()
            postToUiThread(receiver) {
                if (presenter.view.isActive && body != null) {

                    val viewContext = presenter.view.viewContext
                    // If handleErrorCode returns true for the status, neither reload nor
                    // showVipFailed is called.
                    if (viewContext == null || !handleErrorCode(viewContext, body.status)) {
                        if (body.status != 1) {
                            presenter.view.showVipFailed(body.status, body.result?.message
                                    ?: "")
                        } else {
                            // Success refreshes state through the presenter, so whatever reload
                            // fetches decides what the view shows next.
                            presenter.reload()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            postToUiThread(receiver) {
                if (presenter.view.isActive) {
                    presenter.view.showVipFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
