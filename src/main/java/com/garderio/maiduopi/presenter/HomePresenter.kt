/*
 * Issues four network requests for a goods-detail screen and sends each reply back to the
 * GoodDetailView. Each public entry first calls ensureReady, which may stop early when there is no
 * network and creates the two Retrofit services on first use. Each then runs a Retrofit Call
 * synchronously inside an AsyncTasks.executeAsync block and hands the outcome to postToUiThread
 * with the same send handle. On delivery, the reply is dropped if the view is inactive or the body
 * is null, known status codes go to handleErrorCode, and otherwise status 1 means success. The
 * only state shared across calls is the two cached services and the global AppLog.deviceId.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.api.FlashSaleDetailApi
import com.garderio.maiduopi.api.HomeApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.GoodDetailView
import com.garderio.maiduopi.mvp.contract.ShareView
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils

/**
 * The view is kept for the presenter's whole lifetime and checked with isActive before every
 * callback, since replies can arrive after the screen is gone.
 */
class HomePresenter(private val view: GoodDetailView) : ShareView {
    /**
     * Both services stay null until the first ensureReady call that passes the network check; the
     * `!!` uses below rely on that call order.
     */
    private var homeApi: HomeApi? = null
    private var flashSaleApi: FlashSaleDetailApi? = null

    init {
        view.setPresenter(this)
    }

    // Checks the network, lazily creates the API services and fills in the device id when it is still empty.
    private fun ensureReady(): Boolean {
        // When viewContext is null, the connectivity check is skipped and the request still goes
        // ahead.
        view.viewContext?.let { context ->
            if (!NetworkUtils.isNetworkAvailable(context)) {
                view.showNoNetwork()
                return false
            }
        }

        if (flashSaleApi == null) {
            flashSaleApi = RetrofitClient.retrofit.create(FlashSaleDetailApi::class.java)
        }
        if (homeApi == null) {
            homeApi = RetrofitClient.retrofit.create(HomeApi::class.java)
        }
        // The id is filled only once; if the context is null it stays empty, so the next call
        // tries again.
        if (AppLog.deviceId.isEmpty()) {
            AppLog.deviceId = view.viewContext?.let {
                AppLog.loadDeviceId(it)
            } ?: ""
        }
        return true
    }

    override fun onCopy() {
        if (!ensureReady()) return
        val task = homeApi!!.getRecommendGoods(
            view.getPage()
        )
        AsyncTasks.executeAsync(task) { send ->
            try {
                // execute() blocks until the reply arrives; a null body, which Retrofit gives for
                // a non-2xx response, is dropped without any view callback.
                val response = task.execute().body()
                AsyncTasks.postToUiThread(send) {
                    if (!view.isActive || response == null) return@postToUiThread
                    val context = view.viewContext
                    // A true result from handleErrorCode means it has dealt with the status
                    // itself, so no failure callback follows; without a context this step is
                    // skipped.
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread
                    // Any status other than 1 goes to the view with the server message, or an
                    // empty string when result is absent.
                    if (response.status != 1) {
                        view.showRecommendFailed(response.status, response.result?.message ?: "")
                    } else if (response.result == null) {
                        // A success status with no result is reported with code -1, the same code
                        // used for exceptions below.
                        view.showRecommendFailed(-1, "返回空数据")
                    } else {
                        // An absent list becomes an empty array, so the view always receives a
                        // non-null array.
                        view.showRecommendSucceed(response.result?.list ?: arrayOf())
                    }
                }
            } catch (e: Exception) {
                // Any exception, including I/O failures from execute(), is reported as -1 with its
                // message appended to a fixed prefix; the stack trace prints even when the view is
                // inactive.
                AsyncTasks.postToUiThread(send) {
                    if (view.isActive) {
                        view.showRecommendFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Same flow as onCopy, but success carries no payload, and a success status with a null result
     * still counts as success.
     */
    override fun onSuccess() {
        if (!ensureReady()) return
        val task = homeApi!!.requestIsNewMember()
        AsyncTasks.executeAsync(task) { send ->
            try {
                val response = task.execute().body()
                AsyncTasks.postToUiThread(send) {
                    if (!view.isActive || response == null) return@postToUiThread
                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        view.showIsNewMemberFailed(response.status, response.result?.message ?: "")
                    } else {
                        view.showIsNewMemberSucceed()
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(send) {
                    if (view.isActive) {
                        view.showIsNewMemberFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests the flash-sale detail for goodId and snapUpId; the when ladder runs onCopy's checks
     * in the same order.
     */
    override fun showShareResult(goodId: String, snapUpId: String) {
        if (!ensureReady()) return
        val task = flashSaleApi!!.requestFlashSaleGoodDetail(goodId, snapUpId)
        AsyncTasks.executeAsync(task) { send ->
            try {
                val response = task.execute().body()
                AsyncTasks.postToUiThread(send) {
                    if (!view.isActive || response == null) return@postToUiThread
                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread
                    when {
                        response.status != 1 ->
                            view.showFlashSaleGoodDetailFailed(response.status, response.result?.message ?: "")
                        response.result == null ->
                            view.showFlashSaleGoodDetailFailed(-1, "返回空数据")
                        else ->
                            view.showFlashSaleGoodDetailSucceed(response.result!!)
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(send) {
                    if (view.isActive) {
                        view.showFlashSaleGoodDetailFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Same handling and the same view callbacks as showShareResult, but asks for the new-member
     * detail by goodId alone.
     */
    override fun showShareLink(goodId: String) {
        if (!ensureReady()) return
        val task = flashSaleApi!!.requestNewMemberGoodDetail(goodId)
        AsyncTasks.executeAsync(task) { send ->
            try {
                val response = task.execute().body()
                AsyncTasks.postToUiThread(send) {
                    if (!view.isActive || response == null) return@postToUiThread
                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread
                    when {
                        response.status != 1 ->
                            view.showFlashSaleGoodDetailFailed(response.status, response.result?.message ?: "")
                        response.result == null ->
                            view.showFlashSaleGoodDetailFailed(-1, "返回空数据")
                        else ->
                            view.showFlashSaleGoodDetailSucceed(response.result!!)
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(send) {
                    if (view.isActive) {
                        view.showFlashSaleGoodDetailFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
