/*
 * Fetches the home goods page with a blocking Retrofit call and passes it to HomePresenter2's view
 * through the same checks as the other tasks: an active view, a non-null body, and handleErrorCode
 * declining the status. Status 1 with a result calls showGoods. A non-1 status, a missing result
 * or a thrown exception calls showBannerFailed, with -1 for the local cases. The receiver holder
 * is not used here except to pass it to postToUiThread.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.WeakRefHolder
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call

internal class HomeLoadTask(private val call: Call<BaseResponse<HomeModel>>, private val presenter: HomePresenter2) : (WeakRefHolder<Call<BaseResponse<HomeModel>>>) -> Unit {
    override fun invoke(receiver: WeakRefHolder<Call<BaseResponse<HomeModel>>>) {
        try {
            // A null body from a non-2xx response makes the posted block do nothing.
            val body: BaseResponse<HomeModel>? = call.execute().body()
            postToUiThread(receiver) {
                if (presenter.view.isActive && body != null) {

                    val viewContext = presenter.view.viewContext
                    if (viewContext == null || !handleErrorCode(viewContext, body.status)) {
                        if (body.status != 1) {
                            // The server's own message is not read on this path, so every non-1
                            // status shows the same fixed text.
                            presenter.view.showBannerFailed(body.status, "加载失败")
                        } else {
                            if (body.result == null) {
                                presenter.view.showBannerFailed(-1, "返回空数据")
                            } else {
                                // Missing fields get defaults: a result with page 3 and a null
                                // list gives showGoods(3, empty array).
                                presenter.view.showGoods(body.result?.page ?: 0, body.result!!.list
                                        ?: arrayOf())
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            postToUiThread(receiver) {
                if (presenter.view.isActive) {
                    presenter.view.showBannerFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                }
                e.printStackTrace()
            }
        }
    }
}
