/*
 * Fetches flash-sale, new-member and recommended-goods data over Retrofit and pushes each result
 * into a FlashSaleView. Every public method follows the same path. First prepareRequest checks the
 * network and lazily builds the API services. Then the call is executed synchronously inside
 * doSend, and the response is handed back through postToUiThread. On the UI thread the response is
 * dropped unless the view is still active, and its status goes first through handleErrorCode.
 * Status 1 counts as success; any other status, a missing result or a thrown exception reaches the
 * matching failure callback on the view.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.FlashSaleApi
import com.garderio.maiduopi.api.HomeApi
import com.garderio.maiduopi.mvp.contract.FlashSaleView
import com.garderio.maiduopi.mvp.contract.ListStateView
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * Registers itself with the view on construction so the view can drive it through the
 * ListStateView methods. Each method starts one independent request, and the presenter keeps no
 * paging or loading state of its own.
 */
class FlashSalePresenter(mView: FlashSaleView) : ListStateView {

    private var view: FlashSaleView = mView
    /**
     * Both services are created on first use in prepareRequest and reused afterwards. The !! in
     * each request method relies on prepareRequest having returned true first.
     */
    private var flashSaleApi: FlashSaleApi? = null
    private var homeApi: HomeApi? = null

    init {
        view.setPresenter(this)
    }

    /**
     * Checks the network, creates the API services and makes sure a device id is set.
     * Returns false when there is no network.
     */
    private fun prepareRequest(): Boolean {
        val viewContext = view.getViewContext()
        // When the view has no context, the network check is skipped and the request still goes
        // ahead.
        if (viewContext != null && !NetworkUtils.isNetworkAvailable(viewContext)) {
            view.showNoNetwork()
            return false
        }
        if (flashSaleApi == null)
            flashSaleApi = RetrofitClient.getRetrofit().create(FlashSaleApi::class.java)
        if (homeApi == null)
            homeApi =
                RetrofitClient.getRetrofit().create(HomeApi::class.java)
        // If no context is available, the device id stays empty, so this load is tried again on
        // the next request.
        if (AppLog.deviceId.isEmpty()) {
            val ctx = view.getViewContext()
            AppLog.deviceId = ctx?.let { AppLog.loadDeviceId(it) } ?: ""
        }
        return true
    }

    /**
     * Requests the time tip from flashSaleApi. On status 1 with a result, it is shown as a
     * FlashSaleModel; failures go to showQueryFailed.
     */
    override fun start() {
        if (!prepareRequest()) return
        val call = flashSaleApi!!.getTimeTip()
        call.doSend {
            try {
                // execute blocks until the HTTP response arrives, and any exception it throws
                // lands in the catch below.
                val response = call.execute()
                postToUiThread {
                    // Retrofit gives a null body for unsuccessful HTTP responses. In that case, or
                    // when the view is no longer active, no callback is made at all.
                    val data = response.body()
                    if (view.isActive && data != null) {
                        val viewContext = view.getViewContext()
                        // When handleErrorCode returns true for this status, the response counts
                        // as handled and nothing else is shown.
                        if (viewContext != null) if (handleErrorCode(
                                viewContext,
                                data.status
                            )
                        ) return@postToUiThread

                        if (data.status != 1) {
                            // On a non-success status, the result is read as a ResponseResult to
                            // take its message, falling back to an empty string.
                            view.showQueryFailed(data.status, (data.result as BaseResponse.ResponseResult?)?.message ?: "")
                        } else {
                            if (data.result == null) {
                                // A success status without a result is reported with code -1 and a
                                // fixed message.
                                view.showQueryFailed(-1, "返回空数据")
                                return@postToUiThread
                            }
                            view.showFlashSale(data.result as FlashSaleModel)
                        }
                    }
                }
            } catch (e: Exception) {
                // The catch reports to the view on the UI thread with code -1, appending the
                // exception message to a fixed prefix. The stack trace is printed even when the
                // view is no longer active.
                postToUiThread {
                    if (view.isActive) {
                        view.showQueryFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Fetches flash-sale invitation info and passes it to showBuyChanges as a BuyChangesInfo;
     * every failure path uses showBuyFailed.
     */
    override fun onLoadMore() {
        if (!prepareRequest()) return
        val call = flashSaleApi!!.requestFlashSaleInvitationInfo()
        call.doSend {
            try {
                val response = call.execute()
                postToUiThread {
                    val data = response.body()
                    if (view.isActive && data != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext != null) if (handleErrorCode(
                                viewContext,
                                data.status
                            )
                        ) return@postToUiThread

                        if (data.status != 1) {
                            view.showBuyFailed(data.status, (data.result as BaseResponse.ResponseResult?)?.message ?: "")
                        } else {
                            // A successful status with no result is reported as a buy failure,
                            // using code -1.
                            if (data.result == null) {
                                view.showBuyFailed(-1, "返回空数据")
                                return@postToUiThread
                            }
                            view.showBuyChanges(data.result as FlashSaleModel.BuyChangesInfo)
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showBuyFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loads one page of snap-up goods for the given type and page from flashSaleApi; failures go
     * to showGoodsFailed.
     */
    override fun showError(page: Int, type: String) {
        if (!prepareRequest()) return
        val call = flashSaleApi!!.getSnapupGoods(type, page)
        call.doSend {
            try {
                val response = call.execute()
                postToUiThread {
                    val data = response.body()
                    if (view.isActive && data != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext != null) if (handleErrorCode(
                                viewContext,
                                data.status
                            )
                        ) return@postToUiThread

                        if (data.status != 1) {
                            view.showGoodsFailed(data.status, (data.result as BaseResponse.ResponseResult?)?.message ?: "")
                        } else {
                            if (data.result == null) {
                                view.showGoodsFailed(-1, "返回空数据")
                                return@postToUiThread
                            }
                            // Elvis binds tighter than the comparison, so the first argument is
                            // (list size or 0) < pagesize. For example, 8 items with pagesize "10"
                            // gives true, while 10 items gives false. A missing pagesize counts as
                            // 1 and a missing list as empty, so an empty page also gives true.
                            view.showGoods(
                                (data.result as FlashSaleModel.FlashSaleGoods).list?.size ?: 0 <
                                        ((data.result as FlashSaleModel.FlashSaleGoods).pagesize ?: "1").toInt(),
                                (data.result as FlashSaleModel.FlashSaleGoods).list ?: emptyArray()
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showGoodsFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Asks homeApi whether the user is a new member. Unlike the other requests, success needs no
     * result and only calls showIsNewMemberSucceed.
     */
    override fun showEmptyList() {
        if (!prepareRequest()) return
        val call = homeApi!!.requestIsNewMember()
        call.doSend {
            try {
                val response = call.execute()
                postToUiThread {
                    val data = response.body()
                    if (view.isActive && data != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext != null) if (handleErrorCode(
                                viewContext,
                                data.status
                            )
                        ) return@postToUiThread

                        if (data.status != 1) {
                            // Here the result's message is read directly, without the cast the
                            // other methods use.
                            view.showIsNewMemberFailed(data.status, data.result?.message ?: "")
                        } else {
                            view.showIsNewMemberSucceed()
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showIsNewMemberFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests count recommended goods from homeApi and shows them with showTotalGoods; failures
     * go to showUpdateFailed.
     */
    override fun setCount(count: Int) {
        if (!prepareRequest()) return
        val call =  homeApi!!.getRecommendGoods(count)
        call.doSend {
            try {
                val response = call.execute()
                postToUiThread {
                    val data = response.body()
                    if (view.isActive && data != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext != null) if (handleErrorCode(
                                viewContext,
                                data.status
                            )
                        ) return@postToUiThread
                        if (data.status != 1) {
                            view.showUpdateFailed(data.status, (data.result as BaseResponse.ResponseResult?)?.message ?: "")
                        } else {
                            if (data.result == null) {
                                view.showUpdateFailed(-1, "返回空数据")
                                return@postToUiThread
                            }
                            // The total is passed on as a string defaulting to "0", and a missing
                            // list becomes an empty array.
                            view.showTotalGoods(
                                (data.result as HomeModel).total ?: "0",
                                (data.result as HomeModel).list ?: emptyArray()
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showUpdateFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loads one page of new-member goods; failures go to showSaleFailed.
     */
    override fun showPage(page: Int) {
        if (!prepareRequest()) return
        val call = flashSaleApi!!.getNewMemberGoods(page)
        call.doSend {
            try {
                val response = call.execute()
                postToUiThread {
                    val data = response.body()
                    if (view.isActive && data != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext != null) if (handleErrorCode(
                                viewContext,
                                data.status
                            )
                        ) return@postToUiThread
                        if (data.status != 1) {
                            view.showSaleFailed(data.status, (data.result as BaseResponse.ResponseResult?)?.message ?: "")
                        } else {
                            if (data.result == null) {
                                view.showSaleFailed(-1, "返回空数据")
                                return@postToUiThread
                            }
                            // Only the list is passed on, with no flag derived from pagesize as in
                            // showError, and a missing list becomes an empty array.
                            view.showGoodsList(
                                (data.result as FlashSaleModel.FlashSaleGoods).list ?: emptyArray()
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showSaleFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
