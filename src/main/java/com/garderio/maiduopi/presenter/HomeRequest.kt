/*
 * Worker body for the home page request of HomePresenter2. It blocks on call.execute and then
 * posts to the UI thread through the holder. When presenter.view is still active, the response
 * goes to showHome, or to showHomeFailed when the status is not 1 or the result is missing.
 * Exceptions are also posted back as failures.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

/**
 * A function-typed class taking the WeakRefHolder of its own call, so it can take the place of a
 * lambda block for the home call.
 */
class HomeRequest(private val call: Call<BaseResponse<HomeModel>>, private val presenter: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<HomeModel>>>) -> Unit {
    override fun invoke(holder: WeakRefHolder<Call<BaseResponse<HomeModel>>>) {
        try {
            val response = call.execute().body()
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    if (response != null) {
                        val context = presenter.view.viewContext
                        // A null context sends the status straight to the checks below. Otherwise
                        // handleErrorCode returning true ends handling here.
                        if (null == context || !handleErrorCode(context, response.status)) {
                            if (response.status != 1) {
                                // The server's own message is passed on, or an empty string when
                                // result or message is null.
                                presenter.view.showHomeFailed(response.status, response.result?.message?: "")
                            } else {
                                //成功
                                if (response.result == null) {
                                    presenter.view.showHomeFailed(-1, "返回空数据")
                                } else {
                                    presenter.view.showHome(response.result!!)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    // Failures from exceptions use code -1 and include the full stack trace text.
                    presenter.view.showHomeFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
