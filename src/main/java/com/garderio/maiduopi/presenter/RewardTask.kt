/*
 * Runs a reward request with a blocking Retrofit call and reports the outcome to HomePresenter2's
 * view. The result type is the plain BaseResponse.ResponseResult, read only for its message on
 * failure. Status 1 triggers the view's onLoad. A non-1 status or a thrown exception leads to
 * showCategoryError, with -1 marking local failures. All view calls happen inside the block given
 * to postToUiThread.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class RewardTask(private val call: Call<BaseResponse<BaseResponse.ResponseResult>>, private val presenter: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) -> Unit {
    override fun invoke(receiver: WeakRefHolder<Call<BaseResponse<BaseResponse.ResponseResult>>>) {
        try {
            // A null body, as Retrofit returns for a non-2xx response, leaves the view untouched.
            val body: BaseResponse<BaseResponse.ResponseResult>? = call.execute().body()
            postToUiThread(receiver) {
                if (presenter.view.isActive && body != null) {

                    val viewContext = presenter.view.viewContext
                    // handleErrorCode is skipped when the view has no context.
                    if (viewContext == null || !handleErrorCode(viewContext, body.status)) {
                        if (body.status != 1) {
                            presenter.view.showCategoryError(body.status, body.result?.message
                                    ?: "")
                        } else {
                            // No result data is used on success; the view is only asked to load.
                            presenter.view.onLoad()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            postToUiThread(receiver) {
                if (presenter.view.isActive) {
                    presenter.view.showCategoryError(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
