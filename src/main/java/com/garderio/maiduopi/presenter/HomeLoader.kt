/*
 * Fetches the home goods page with a synchronous Retrofit call and delivers it to HomePresenter2's
 * view from a block posted through AsyncTasks.postToUiThread with the caller's holder. Every
 * failure path ends in showBannerFailed, while success passes both the page value and the goods
 * list to showGoods.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class HomeLoader(val call: Call<BaseResponse<HomeModel>>, val presenter: HomePresenter2, notb: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<HomeModel>>>) -> Unit {
    override fun invoke(holder: WeakRefHolder<Call<BaseResponse<HomeModel>>>) {
        try {
            val resp = call.execute().body()
            AsyncTasks.postToUiThread(holder) { _ ->
                resp?.let {
                    if (presenter.view.isActive) {
                        // status codes already handled by handleErrorCode stop here
                        if (!(presenter.view.viewContext?.let {
                                    // handleErrorCode receives the view's context and the status;
                                    // when it returns true, this loader makes no further call on
                                    // the view.
                                    handleErrorCode(it, resp.status)
                                } ?: false)) {
                            if (resp.status != 1) {
                                presenter.view.showBannerFailed(resp.status, resp.result?.message ?: "")
                            } else {

                                if (resp.result == null) {
                                    presenter.view.showBannerFailed(-1, "返回空数据")
                                } else {
                                    // The page and the list come from the same result, and a null
                                    // list becomes an empty array, so showGoods is not given null
                                    // for the list here.
                                    presenter.view.showGoods(resp.result!!.page, resp.result!!.list ?: emptyArray())
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AsyncTasks.postToUiThread(holder) {
                if (presenter.view.isActive) {
                    // Thrown exceptions, including network errors raised by execute, arrive here
                    // with code -1.
                    presenter.view.showBannerFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
