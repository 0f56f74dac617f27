/*
 * Queries VIP status with a blocking Retrofit call and turns the response into either onScroll or
 * showNetworkFailed on HomePresenter2's view. After the usual gates (an active view, a non-null
 * body, and handleErrorCode declining the status), a status-1 response still fails when its result
 * is missing or its sign equals 1. Only a result with another sign value reaches onScroll. An
 * exception from the call also ends in showNetworkFailed, with -1 and the stack trace.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class VipStatusTask(private val call: Call<BaseResponse<VipModel>>, private val presenter: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<VipModel>>>) -> Unit {
    override fun invoke(receiver: WeakRefHolder<Call<BaseResponse<VipModel>>>) {
        try {
            // A null body from a non-2xx response silently skips all view updates.
            val body: BaseResponse<VipModel>? = call.execute().body()
            postToUiThread(receiver) {
                if (presenter.view.isActive && body != null) {

                    val viewContext = presenter.view.viewContext
                    if (viewContext == null || !handleErrorCode(viewContext, body.status)) {
                        if (body.status != 1) {
                            presenter.view.showNetworkFailed(body.status, body.result?.message
                                    ?: "")
                        } else {
                            // A success status with no result is reported as -1 with a fixed
                            // message, not as status 1.
                            if (body.result == null) {
                                presenter.view.showNetworkFailed(-1, "返回空数据")
                            } else {
                                // sign 1 counts as a failure even under status 1. For example,
                                // status 1, sign 1 and message "x" gives showNetworkFailed(1,
                                // "x"), while sign 0 gives onScroll.
                                if (body.result!!.sign == 1) {
                                    presenter.view.showNetworkFailed(body.status, body.result?.message
                                            ?: "")
                                } else {
                                    presenter.view.onScroll()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            postToUiThread(receiver) {
                if (presenter.view.isActive) {
                    // The view receives -1 and the full stack trace text after the prefix.
                    presenter.view.showNetworkFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
