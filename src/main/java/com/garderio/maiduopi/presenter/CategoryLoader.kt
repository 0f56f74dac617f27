/*
 * Executes a Retrofit category request synchronously and reports the outcome to HomePresenter2's
 * view through a block handed to AsyncTasks.postToUiThread with the caller's holder. The response
 * passes null-body, handleErrorCode, status and null-result checks before the second categories
 * are shown, and any thrown Exception becomes a failure message instead.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class CategoryLoader(val call: Call<BaseResponse<CategoryModel>>, val presenter: HomePresenter2, notb: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<CategoryModel>>>) -> Unit {
    override fun invoke(holder: WeakRefHolder<Call<BaseResponse<CategoryModel>>>) {
        try {
            // execute() blocks the calling thread, and body() is null for non-success HTTP
            // responses; a null body makes the posted block do nothing at all.
            val resp = call.execute().body()
            AsyncTasks.postToUiThread(holder) { _ ->
                resp?.let {
                    if (presenter.view.isActive) {
                        // status codes already handled by handleErrorCode stop here
                        if (!(presenter.view.viewContext?.let {
                                    // A null viewContext counts as not handled, so the status
                                    // checks below still run.
                                    handleErrorCode(it, resp.status)
                                } ?: false)) {
                            if (resp.status != 1) {
                                presenter.view.showFlashFailed(resp.status, "加载失败")
                            } else {

                                if (resp.result == null) {
                                    presenter.view.showFlashFailed(-1, "返回空数据")
                                } else {
                                    // A null secondCategory array is shown as an empty one.
                                    presenter.view.showSecondCategories(resp.result!!.secondCategory ?: emptyArray())
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    // The message embeds the full stack trace, and printStackTrace below runs even
                    // when the view is inactive.
                    presenter.view.showFlashFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
