/*
 * Loads VIP goods lists, a goods detail, recommended goods and default card goods from Retrofit
 * services, and hands the results to a VipView. Each public method first calls ensureReady, then
 * builds a call on a lazily created service, runs its blocking execute inside
 * AsyncTasks.executeAsync, and posts the outcome back through postToUiThread with the same holder.
 * On the UI side each result goes through the same chain: skip if the view is no longer active,
 * let handleErrorCode consume statuses it handles, treat status 1 with a result as success, and
 * send every other case to the view's matching failure method. The three service fields are shared
 * state, created once and reused across calls.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.api.HomeApi
import com.garderio.maiduopi.api.VipApi2
import com.garderio.maiduopi.api.VipApi3
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.VipPresenter
import com.garderio.maiduopi.mvp.contract.VipView
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newnet.model.VipModel

class GoodsPresenter(mView: VipView) : VipPresenter {

    private val view: VipView = mView

    /**
     * Registers with the view during construction, so the view already holds this presenter before
     * any load method can be triggered.
     */
    init {
        this.view.setPresenter(this)
    }

    /**
     * Null until the first ensureReady call that passes the network check. The load methods
     * dereference these with !! only after ensureReady has returned true.
     */
    private var vipGoodsService: VipApi3? = null
    private var vipInfoService: VipApi2? = null
    private var homeService: HomeApi? = null

    // Checks the network, creates the services on first use and fills in the device id if it is still empty.
    private fun ensureReady(): Boolean {
        val ctx = view.viewContext
        // When the context is null, the network check is skipped and the request still goes ahead.
        // Only a context that reports no network stops the call, after showNoNetwork.
        if (ctx != null && !NetworkUtils.isNetworkAvailable(ctx)) {
            view.showNoNetwork()
            return false
        }
        if (vipGoodsService == null) {
            vipGoodsService = RetrofitClient.getRetrofit().create(VipApi3::class.java)
        }
        if (vipInfoService == null) {
            vipInfoService = RetrofitClient.getRetrofit().create(VipApi2::class.java)
        }
        if (homeService == null) {
            homeService = RetrofitClient.getRetrofit().create(HomeApi::class.java)
        }
        // The device id is loaded once and cached in AppLog. Without a context it stays empty, so
        // loading is tried again on the next call.
        if (AppLog.deviceId.isEmpty()) {
            AppLog.deviceId = view.viewContext?.let { AppLog.loadDeviceId(it) } ?: ""
        }
        return true
    }

    override fun loadVipGoods() {
        if (!ensureReady()) return
        // The page number is read from the view at call time, not passed in as a parameter the way
        // loadPage receives it.
        val call = homeService!!.getRecommendGoods(view.getPage())
        AsyncTasks.executeAsync(call) { holder ->
            try {
                // execute() blocks until the response arrives, and body() is null for
                // non-successful HTTP responses. Any exception thrown here goes to the catch
                // below.
                val response = call.execute().body()
                AsyncTasks.postToUiThread(holder) {
                    // The result arrives after the request was sent, so the view may be gone by
                    // then. A null body is reported as a failure with code -1.
                    if (!view.isActive) return@postToUiThread
                    if (response == null) {
                        view.showRecommendFailed(-1, "返回空数据")
                        return@postToUiThread
                    }
                    // Stop when the shared error handler has already dealt with this status.
                    val viewContext = view.viewContext
                    if (viewContext != null && handleErrorCode(viewContext, response.status)) return@postToUiThread
                    // Status 1 means success. For example, status 1 with result.list == null
                    // reaches showRecommendSucceed(emptyArray()) instead of a failure.
                    if (response.status != 1) {
                        view.showRecommendFailed(response.status, response.result?.message.orEmpty())
                    } else if (response.result != null) {
                        view.showRecommendSucceed(response.result!!.list ?: emptyArray())
                    } else {
                        view.showRecommendFailed(-1, "返回空数据")
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(holder) {
                    // The exception message is appended to a fixed prefix. A null message is
                    // appended as the text null.
                    if (view.isActive) view.showRecommendFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

    override fun purchaseVip(goodId: String) {
        if (!ensureReady()) return
        val call = vipGoodsService!!.requestVipGoodDetail(goodId)
        AsyncTasks.executeAsync(call) { holder ->
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(holder) {
                    // Unlike loadVipGoods, a null body here ends silently with no callback to the
                    // view.
                    if (!view.isActive || response == null) return@postToUiThread
                    // Stop when the shared error handler has already dealt with this status.
                    val viewContext = view.viewContext
                    if (viewContext != null && handleErrorCode(viewContext, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        view.showLoadFailed(response.status, response.result?.message.orEmpty())
                    } else if (response.result != null) {
                        // A missing info object is replaced by a newly constructed VipGoodDetail
                        // instead of being reported as a failure.
                        view.showGoodDetail(response.result!!.info ?: VipModel.VipGoodDetail())
                    } else {
                        view.showLoadFailed(-1, "返回空数据")
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(holder) {
                    if (view.isActive) view.showLoadFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

    override fun loadPage(page: Int) {
        if (!ensureReady()) return
        // Failures for this list go to showBuyFailed, while a successful result goes to
        // showVipGoods.
        val call = vipGoodsService!!.getVipGoods(page)
        AsyncTasks.executeAsync(call) { holder ->
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(holder) {
                    if (!view.isActive || response == null) return@postToUiThread
                    // Stop when the shared error handler has already dealt with this status.
                    val viewContext = view.viewContext
                    if (viewContext != null && handleErrorCode(viewContext, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        view.showBuyFailed(response.status, response.result?.message.orEmpty())
                    } else if (response.result != null) {
                        view.showVipGoods(response.result!!.list ?: emptyArray())
                    } else {
                        view.showBuyFailed(-1, "返回空数据")
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(holder) {
                    if (view.isActive) view.showBuyFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

    override fun loadRecommend() {
        if (!ensureReady()) return
        val call = vipInfoService!!.getDefaultCardGoods()
        AsyncTasks.executeAsync(call) { holder ->
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(holder) {
                    // A null body here also ends without notifying the view.
                    if (!view.isActive || response == null) return@postToUiThread
                    // Stop when the shared error handler has already dealt with this status.
                    val viewContext = view.viewContext
                    if (viewContext != null && handleErrorCode(viewContext, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        view.showVipFailed(response.status, response.result?.message.orEmpty())
                    } else if (response.result != null) {
                        // The whole result object is passed to showVip, not a list taken from it.
                        view.showVip(response.result!!)
                    } else {
                        view.showVipFailed(-1, "返回空数据")
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(holder) {
                    if (view.isActive) view.showVipFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

}
