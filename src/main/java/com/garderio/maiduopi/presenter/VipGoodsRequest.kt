/*
 * Worker body for the VIP goods request of HomePresenter2. It runs the call synchronously, then
 * posts through the holder to the UI thread. There an active presenter.view gets showVipGoods with
 * the goods list, or showCategoryFailed for a bad status, a missing result or an exception. Status
 * codes first pass through handleErrorCode when a context is available.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

/**
 * Implements the same holder-taking function type as the other request classes, here for a call
 * returning VipModel.VipActiveGoods.
 */
class VipGoodsRequest(private val call: Call<BaseResponse<VipModel.VipActiveGoods>>, private val presenter: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<VipModel.VipActiveGoods>>>) -> Unit {
    override fun invoke(holder: WeakRefHolder<Call<BaseResponse<VipModel.VipActiveGoods>>>) {
        try {
            val response = call.execute().body()
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    if (response != null) {
                        val context = presenter.view.viewContext
                        // If handleErrorCode returns true, the reply counts as handled and neither
                        // goods nor a failure is shown.
                        if (null == context || !handleErrorCode(context, response.status)) {
                            if (response.status != 1) {
                                // Non-1 statuses are reported with the server status and message,
                                // falling back to an empty string.
                                presenter.view.showCategoryFailed(response.status, response.result?.message ?: "")
                            } else {
                                //成功
                                if (response.result == null) {
                                    presenter.view.showCategoryFailed(-1, "返回空数据")
                                } else {
                                    // A null list is replaced by an empty array before it reaches
                                    // the view.
                                    presenter.view.showVipGoods(response.result!!.list ?: arrayOf())
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    // Code -1 with the stack trace text from Log.getStackTraceString. The trace is
                    // also printed after the isActive check.
                    presenter.view.showCategoryFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
