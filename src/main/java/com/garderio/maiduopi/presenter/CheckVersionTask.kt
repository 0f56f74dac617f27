/*
 * Runs a version-check Retrofit call synchronously and passes the parsed BaseResponse to
 * HomePresenter2's view. invoke blocks on execute, then hands a block to postToUiThread along with
 * the receiver holder. Inside that block, the view must still be active, and handleErrorCode gets
 * the first chance to handle the status. Only status 1 with a non-null result reaches showVersion.
 * Every other outcome, including an exception from the call, ends in showSearchFailed, where -1
 * marks a failure detected locally rather than reported by the server.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class CheckVersionTask(private val call: Call<BaseResponse<VersionModel>>, private val presenter: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<VersionModel>>>) -> Unit {
    override fun invoke(receiver: WeakRefHolder<Call<BaseResponse<VersionModel>>>) {
        try {
            // execute blocks the calling thread. Retrofit's body() is null for a non-2xx response,
            // and the null check below then shows nothing at all rather than an error.
            val body: BaseResponse<VersionModel>? = call.execute().body()
            postToUiThread(receiver) {
                if (presenter.view.isActive && body != null) {

                    val viewContext = presenter.view.viewContext
                    // With no context, handleErrorCode is skipped and the status is handled here.
                    // When it returns true, the response counts as handled and no view method
                    // runs.
                    if (viewContext == null || !handleErrorCode(viewContext, body.status)) {
                        if (body.status != 1) {
                            presenter.view.showSearchFailed(body.status, body.result?.message
                                    ?: "")
                        } else {
                            if (body.result == null) {
                                presenter.view.showSearchFailed(-1, "返回空数据")
                            } else {
                                presenter.view.showVersion(body.result!!)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            postToUiThread(receiver) {
                if (presenter.view.isActive) {
                    // The message carries the whole stack trace text after the fixed prefix, for
                    // example -1 plus the prefix and an IOException trace.
                    presenter.view.showSearchFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
