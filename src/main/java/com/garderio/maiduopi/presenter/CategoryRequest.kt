/*
 * Worker body for the first-category request of HomePresenter2. invoke executes the Retrofit call
 * synchronously on whatever thread runs it, then posts back to the UI thread through the holder.
 * There, presenter.view decides between showFirstCategories and showVersionFailed. Status codes
 * are screened by handleErrorCode whenever a context exists.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

/**
 * Because it has the function type that takes a WeakRefHolder of the same call, an instance can be
 * used where a holder-taking block is expected. It holds the call and the presenter directly.
 */
class CategoryRequest(private val call: Call<BaseResponse<CategoryModel>>, private val presenter: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<CategoryModel>>>) -> Unit {
    override fun invoke(holder: WeakRefHolder<Call<BaseResponse<CategoryModel>>>) {
        try {
            val response = call.execute().body()
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    if (response != null) {
                        val context = presenter.view.viewContext
                        if (null == context || !handleErrorCode(context, response.status)) {
                            // For a non-1 status the view gets the server status with a fixed
                            // text, not a message from the result.
                            if (response.status != 1) {
                                presenter.view.showVersionFailed(response.status, "加载失败")
                            } else {
                                //成功
                                if (response.result == null) {
                                    presenter.view.showVersionFailed(-1, "返回空数据")
                                } else {
                                    // A null firstCategory becomes an empty array, so the view
                                    // always receives an array.
                                    presenter.view.showFirstCategories(response.result!!.firstCategory ?: arrayOf())
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    // The whole stack trace text from Log.getStackTraceString goes into the
                    // message, not just e.message.
                    presenter.view.showVersionFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
