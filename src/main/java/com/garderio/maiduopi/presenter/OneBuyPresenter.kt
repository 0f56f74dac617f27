/*
 * Presenter that sends one network request per public method and passes the parsed reply to a
 * matching OneBuyView callback. Every request method first calls ensureReady, which stops when the
 * device has no network, builds the Retrofit service interfaces on first use and fills the shared
 * AppLog device id. The call then runs inside the doSend block, and its body is handed to
 * postToUiThread, where each method follows the same chain: skip if the view is inactive or the
 * body is null, let handleErrorCode consume the status, show the result on status 1, otherwise
 * report a failure. Thrown exceptions take a separate path that reports code -1 through the same
 * failure callback.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.CrowdfundingApi
import com.garderio.maiduopi.api.ShareApi
import com.garderio.maiduopi.api.VipApi2
import com.garderio.maiduopi.mvp.contract.InputView
import com.garderio.maiduopi.mvp.contract.OneBuyView
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread

/**
 * Acts as the view's InputView, so the view drives it through these overridden methods and
 * receives all output through its own callbacks.
 */
class OneBuyPresenter(mView: OneBuyView): InputView {

    /**
     * Service used by every request method except clearInput; created lazily in ensureReady and
     * kept for the presenter's lifetime.
     */
    private var orderApi: CrowdfundingApi? = null
    /**
     * Only clearInput uses this service.
     */
    private var lotteryApi: ShareApi? = null
    private var recordApi: VipApi2? = null

    /**
     * The view is both the source of inputs (context, page number, active state) and the target of
     * every result.
     */
    private val view: OneBuyView

    init {
        view = mView
        // Registration happens during construction, so the view holds this presenter as soon as
        // the constructor returns.
        view.setPresenter(this)
    }

    /**
     * Returns false only when a context exists and NetworkUtils reports no network; with a null
     * context the check is skipped and the method still returns true.
     */
    private fun ensureReady(): Boolean {
        val context = view.getViewContext()
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            view.showNoNetwork()
            return false
        }
        // Each service is created only while its field is null, so repeated requests reuse the
        // same instance.
        if (orderApi == null) {
            orderApi = RetrofitClient.getRetrofit().create(CrowdfundingApi::class.java)
        }
        if (lotteryApi == null) {
            lotteryApi = RetrofitClient.getRetrofit().create(ShareApi::class.java)
        }
        if (recordApi == null) {
            recordApi = RetrofitClient.getRetrofit().create(VipApi2::class.java)
        }
        // Load the device id once while it is still missing.
        if (AppLog.deviceId.isEmpty()) {
            // With no context the id is set to an empty string, so the next call to ensureReady
            // tries again.
            AppLog.deviceId = view.getViewContext()?.let { AppLog.loadDeviceId(it) } ?: ""
        }
        return true
    }

    /**
     * Asks for the lottery opening of orderId and passes a non-null result to showOpenLottery;
     * every failure path goes to showLotteryFailed.
     */
    override fun showText(orderId: String) {
        if (!ensureReady()) return
        // The non-null assertion holds because ensureReady only returns true after orderApi has
        // been assigned.
        val api = orderApi!!
        val call = api.requestOpenLottery(orderId)
        call.doSend {
            try {
                // The call is executed synchronously inside the doSend block; only the body
                // crosses into the posted block.
                val response = call.execute()
                val body = response.body()
                postToUiThread {
                    // Checked first so that a reply arriving after the view went inactive touches
                    // no view method.
                    if (!view.isActive()) return@postToUiThread
                    // Retrofit gives a null body for non-2xx replies; such a reply ends here with
                    // no failure callback at all.
                    if (body == null) return@postToUiThread
                    // With no context handleErrorCode is never called, errCode becomes false and
                    // the status is handled below.
                    val errCode = view.getViewContext()?.let { context ->
                        handleErrorCode(context, body.status)
                    } ?: false
                    // A true result means handleErrorCode dealt with this status, so nothing else
                    // is shown.
                    if (errCode) return@postToUiThread
                    // Status 1 is success; any other status is passed on as the failure code. For
                    // example, status 0 with a null result gives showLotteryFailed(0, fallback
                    // text).
                    if (body.status == 1) {
                        val result = body.result
                        if (result == null) view.showLotteryFailed(-1, "返回空数据")
                        else view.showOpenLottery(result)
                    } else view.showLotteryFailed(body.status, body.result?.message?:"开奖失败")
                }
            } catch (e: Exception) {
                // Any exception from execute or body parsing is reported with code -1 and the
                // exception message appended to a fixed prefix.
                postToUiThread {
                    if (view.isActive()) view.showLotteryFailed(-1, "加载出错:${e.message}")
                    // The stack trace is printed inside the posted block, so it is printed even
                    // when the view is inactive.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests the one-buy open check; on success the result's content is not used, only its
     * presence, and the loading state is hidden.
     */
    override fun showHintEmpty() {
        if (!ensureReady()) return
        val api = orderApi!!
        val call = api.checkOneBuyIsOpened()
        call.doSend {
            try {
                val response = call.execute()
                val body = response.body()
                postToUiThread {
                    if (!view.isActive()) return@postToUiThread
                    if (body == null) return@postToUiThread
                    val errCode = view.getViewContext()?.let { context ->
                        handleErrorCode(context, body.status)
                    } ?: false
                    if (errCode) return@postToUiThread
                    // A status-1 reply with a null result still counts as a failure, code -1.
                    if (body.status == 1) {
                        val result = body.result
                        if (result == null) view.showOpenFailed(-1, "返回空数据")
                        else view.hideOneBuyLoading()
                    } else view.showOpenFailed(body.status, body.result?.message?:"检测失败")
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) view.showOpenFailed(-1, "加载出错:${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends requestShareBill for orderId; a non-null success result only triggers showNoData, all
     * failures go to showWinnerFailed.
     */
    override fun showWarning(orderId: String) {
        if (!ensureReady()) return
        val api = orderApi!!
        val call = api.requestShareBill(orderId)
        call.doSend {
            try {
                val response = call.execute()
                val body = response.body()
                postToUiThread {
                    if (!view.isActive()) return@postToUiThread
                    if (body == null) return@postToUiThread
                    val errCode = view.getViewContext()?.let { context ->
                        handleErrorCode(context, body.status)
                    } ?: false
                    if (errCode) return@postToUiThread
                    if (body.status == 1) {
                        val result = body.result
                        if (result == null) view.showWinnerFailed(-1, "返回空数据")
                        else view.showNoData()
                    } else view.showWinnerFailed(body.status, body.result?.message?:"分享失败")
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) view.showWinnerFailed(-1, "加载出错:${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loads the goods detail for goodId and passes it to showOneBuyGood; failures go to
     * showRecordFailed.
     */
    override fun showNotice(goodId: String) {
        if (!ensureReady()) return
        val api = orderApi!!
        val call = api.requestGoodDetail(goodId)
        call.doSend {
            try {
                val response = call.execute()
                val body = response.body()
                postToUiThread {
                    if (!view.isActive()) return@postToUiThread
                    if (body == null) return@postToUiThread
                    val errCode = view.getViewContext()?.let { context ->
                        handleErrorCode(context, body.status)
                    } ?: false
                    if (errCode) return@postToUiThread
                    if (body.status == 1) {
                        val result = body.result
                        if (result == null) view.showRecordFailed(-1, "返回空数据")
                        else view.showOneBuyGood(result)
                    } else view.showRecordFailed(body.status, body.result?.message?:"获取失败")
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) view.showRecordFailed(-1, "加载出错:${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loads winner info for orderId and passes it to showSupportUser; failures go to
     * showWinnersFailed.
     */
    override fun showInfo(orderId: String) {
        if (!ensureReady()) return
        val api = orderApi!!
        val call = api.requestRecordWinnerInfo(orderId)
        call.doSend {
            try {
                val response = call.execute()
                val body = response.body()
                postToUiThread {
                    if (!view.isActive()) return@postToUiThread
                    if (body == null) return@postToUiThread
                    val errCode = view.getViewContext()?.let { context ->
                        handleErrorCode(context, body.status)
                    } ?: false
                    if (errCode) return@postToUiThread
                    if (body.status == 1) {
                        val result = body.result
                        if (result == null) view.showWinnersFailed(-1, "返回空数据")
                        else view.showSupportUser(result)
                    } else view.showWinnersFailed(body.status, body.result?.message?:"获取失败")
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) view.showWinnersFailed(-1, "加载出错:${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loads index data for the page the view reports when this method runs, so the view must
     * update its page before calling again for the next page.
     */
    override fun start() {
        if (!ensureReady()) return
        val api = orderApi!!
        val call = api.requestIndexData(view.getPage())
        call.doSend {
            try {
                val response = call.execute()
                val body = response.body()
                postToUiThread {
                    if (!view.isActive()) return@postToUiThread
                    if (body == null) return@postToUiThread
                    val errCode = view.getViewContext()?.let { context ->
                        handleErrorCode(context, body.status)
                    } ?: false
                    if (errCode) return@postToUiThread
                    if (body.status == 1) {
                        val result = body.result
                        if (result == null) view.showShareFailed(-1, "返回空数据")
                        else view.showOneBuy(result)
                    } else view.showShareFailed(body.status, body.result?.message?:"获取失败")
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) view.showShareFailed(-1, "加载出错:${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests winners of goodId at index; failures go to showSupportFailed.
     */
    override fun showValidation(goodId: String, index: Int) {
        if (!ensureReady()) return
        val api = orderApi!!
        val call = api.requestWinnerInfo(goodId, index)
        call.doSend {
            try {
                val response = call.execute()
                val body = response.body()
                postToUiThread {
                    if (!view.isActive()) return@postToUiThread
                    if (body == null) return@postToUiThread
                    val errCode = view.getViewContext()?.let { context ->
                        handleErrorCode(context, body.status)
                    } ?: false
                    if (errCode) return@postToUiThread
                    if (body.status == 1) {
                        val result = body.result
                        if (result == null) view.showSupportFailed(-1, "返回空数据")
                        else view.showWinners(result.info ?: emptyArray())
                    } else view.showSupportFailed(body.status, "获取失败")
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) view.showSupportFailed(-1, "加载出错:${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Combines the caller's index with the view's current page to fetch a record list shown by
     * showRecordList.
     */
    override fun showIndex(index: Int) {
        if (!ensureReady()) return
        val api = orderApi!!
        val call = api.requestRecordList(index, view.getPage())
        call.doSend {
            try {
                val response = call.execute()
                val body = response.body()
                postToUiThread {
                    if (!view.isActive()) return@postToUiThread
                    if (body == null) return@postToUiThread
                    val errCode = view.getViewContext()?.let { context ->
                        handleErrorCode(context, body.status)
                    } ?: false
                    if (errCode) return@postToUiThread
                    if (body.status == 1) {
                        val result = body.result
                        if (result == null) view.showBuyFailed(-1, "返回空数据")
                        else view.showRecordList(result)
                    } else view.showBuyFailed(body.status, body.result?.message?:"获取失败")
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) view.showBuyFailed(-1, "加载出错:${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The only method that uses lotteryApi; it asks for share info with the fixed argument 2 and
     * passes the result to showShareInfo.
     */
    override fun clearInput() {
        if (!ensureReady()) return
        val api = lotteryApi!!
        val call = api.getShareInfo(2)
        call.doSend {
            try {
                val response = call.execute()
                val body = response.body()
                postToUiThread {
                    if (!view.isActive()) return@postToUiThread
                    if (body == null) return@postToUiThread
                    val errCode = view.getViewContext()?.let { context ->
                        handleErrorCode(context, body.status)
                    } ?: false
                    if (errCode) return@postToUiThread
                    if (body.status == 1) {
                        val result = body.result
                        // A null result is reported with code -1, the same code used for
                        // exceptions below, so the view cannot tell the two cases apart by code.
                        if (result == null) view.showJoinFailed(-1, "返回空数据")
                        else view.showShareInfo(result)
                    } else view.showJoinFailed(body.status, body.result?.message?:"获取分享信息失败")
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) view.showJoinFailed(-1, "加载出错:${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }
}
