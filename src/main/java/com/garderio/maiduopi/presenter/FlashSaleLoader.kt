/*
 * Loads flash-sale goods with a synchronous Retrofit call and reports to HomePresenter2's view.
 * The call is executed first, then a block is posted with the holder to AsyncTasks.postToUiThread,
 * and that block acts only while view.isActive is true. Every failure path goes to showListFailed,
 * and success goes to showFlashSaleGoods.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class FlashSaleLoader(val call: Call<BaseResponse<FlashSaleModel.FlashSaleGoods>>, val presenter: HomePresenter2, notb: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<FlashSaleModel.FlashSaleGoods>>>) -> Unit {
    /**
     * The holder's own Call is not read; the request executed is the one passed to the
     * constructor.
     */
    override fun invoke(holder: WeakRefHolder<Call<BaseResponse<FlashSaleModel.FlashSaleGoods>>>) {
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
                                // A status other than 1 that handleErrorCode does not claim, for
                                // example 2, yields showListFailed(2, result message), or an empty
                                // message when result is null.
                                presenter.view.showListFailed(resp.status, resp.result?.message ?: "")
                            } else {

                                if (resp.result == null) {
                                    // Status 1 with no result is reported with code -1.
                                    presenter.view.showListFailed(-1, "返回空数据")
                                } else {
                                    // A null list is shown as an empty array.
                                    presenter.view.showFlashSaleGoods(resp.result!!.list ?: emptyArray())
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    presenter.view.showListFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
