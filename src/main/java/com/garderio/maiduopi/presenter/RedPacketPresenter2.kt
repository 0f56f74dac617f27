/*
 * Presenter that turns each StateView callback into one network request against red-packet, share
 * or coupon endpoints and reports the outcome to a RedPacketView. Every public method first calls
 * prepareRequest, which checks connectivity, builds the three Retrofit services once and caches a
 * device id. It then runs a blocking call inside doSend and hands the parsed body to
 * postToUiThread. There the reply is dropped if the view is inactive or the body is null,
 * handleErrorCode may consume it, and otherwise status 1 means success while other statuses or
 * thrown exceptions go to a failure callback specific to that method.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.CouponApi
import com.garderio.maiduopi.api.RedPacketApi
import com.garderio.maiduopi.api.ShareApi
import com.garderio.maiduopi.mvp.contract.RedPacketView
import com.garderio.maiduopi.mvp.contract.StateView
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread

/**
 * Several requests pass mView.title as the id, so the view must hold a usable title before those
 * methods run.
 */
class RedPacketPresenter2(private val mView: RedPacketView) : StateView {
    /**
     * The three service fields stay null until the first successful prepareRequest and are reused
     * afterwards, which is why later code dereferences them with !!.
     */
    private var redPacketService: RedPacketApi? = null
    private var prizeService: ShareApi? = null
    private var shareService: CouponApi? = null

    /**
     * Registers this presenter with the view during construction, so the view receives it before
     * any request can be started.
     */
    init {
        mView.setPresenter(this)
    }

    // Checks the network, creates the services lazily and makes sure a device id is cached.
    private fun prepareRequest(): Boolean {
        // The network check runs only when a context exists; with a null context the request goes
        // ahead without checking and no no-network screen is shown.
        val viewContext = mView.viewContext
        if (viewContext != null && !NetworkUtils.isNetworkAvailable(viewContext)) {
            mView.showNoNetwork()
            return false
        }
        if (redPacketService == null) {
            redPacketService = RetrofitClient.getRetrofit().create(RedPacketApi::class.java)
        }
        if (prizeService == null) {
            prizeService = RetrofitClient.getRetrofit().create(ShareApi::class.java)
        }
        if (shareService == null) {
            shareService = RetrofitClient.getRetrofit().create(CouponApi::class.java)
        }
        // The device id is loaded at most once per empty cache; with a null context, or when
        // loading yields null, an empty string is stored, so the load is tried again on the next
        // request.
        if (AppLog.getDeviceId().isEmpty()) {
            val context = mView.viewContext
            val deviceId = if (context == null) "" else AppLog.loadDeviceId(context) ?: ""
            AppLog.setDeviceId(deviceId)
        }
        return true
    }

    /**
     * Opens the packet: status 1 with a result goes to showPacketOpened, status 1 with no result
     * goes to showCouponFailed(-1, fixed text), and any other status, for example 3, goes to
     * showCouponFailed(3, the result's message or "").
     */
    override fun showLoading() {
        if (!prepareRequest()) {
            return
        }
        val call = redPacketService!!.requestOpenRedPacket()
        call.doSend {
            try {
                // Retrofit's execute() blocks until the reply arrives, and body() is null for a
                // non-2xx reply, in which case the UI block below does nothing at all.
                val response = call.execute().body()
                postToUiThread {
                    // The view may have closed while the request was in flight, so every UI update
                    // is guarded by isActive.
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        // handleErrorCode is only consulted when a context exists; when it returns
                        // true it has handled the status and the normal branching is skipped.
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        if (response.status != 1) {
                            mView.showCouponFailed(response.status, response.result?.message ?: "")
                        } else if (response.result == null) {
                            mView.showCouponFailed(-1, "返回空数据")
                        } else {
                            mView.showPacketOpened(response.result!!)
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        // Any exception from building or executing the call lands here with code
                        // -1; a null e.message is concatenated as the text "null".
                        mView.showCouponFailed(-1, "加载出错:" + e.message)
                    }

                    // The stack trace is printed even when the view is no longer active.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends the two-share request for the current title and, on success, passes the returned money
     * to the view's own showMessage, not to this presenter's showMessage.
     */
    override fun hideLoading() {
        if (!prepareRequest()) {
            return
        }
        val call = redPacketService!!.requestRedPacketDoTwoShare(id = mView.title)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        if (response.status != 1) {
                            mView.showTurntableFailed(response.status, response.result?.message ?: "")
                        } else if (response.result == null) {
                            mView.showTurntableFailed(-1, "返回空数据")
                        } else {
                            // A null money value is shown as an empty string rather than failing.
                            mView.showMessage(if (response.result!!.money == null) "" else response.result!!.money!!)
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        mView.showTurntableFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Asks whether opening is allowed: status 1 enables sharing, status 0 disables it, and any
     * other status, such as 2, is reported through showSendFailed(2, message).
     */
    override fun showEmpty() {
        if (!prepareRequest()) {
            return
        }
        val call = redPacketService!!.requestOpenCheck()
        call.doSend {
            try {
                val response = call.execute().body()

                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        // Unlike most handlers here, status 0 counts as a valid answer, and no
                        // non-null result is required in either case.
                        if (response.status != 1 && response.status != 0) {
                            mView.showSendFailed(response.status, response.result?.message ?: "")
                        } else {
                            mView.setShareEnabled(response.status == 1)
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        mView.showSendFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Checks for a coupon through the coupon service and only toggles the view's loading flag; it
     * has no separate failure branch for statuses.
     */
    override fun onRetry() {
        if (!prepareRequest()) {
            return
        }
        val call = shareService!!.checkHasCoupon()
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        // Every status other than 1, including error codes that handleErrorCode
                        // did not consume, sets the flag to false.
                        mView.setLoading(response.status == 1)
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        mView.showActionFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Fetches a short link for the title and passes tip and URL to openUrl joined by a newline;
     * missing parts become empty, so tip "abc" with no short_url yields "abc\n".
     */
    override fun showContent() {
        if (!prepareRequest()) {
            return
        }
        val call = redPacketService!!.getShortLink(mView.title)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        if (response.status != 1) {
                            mView.showRedPacketFailed(response.status, response.result?.message ?: "")
                        } else if (response.result == null) {
                            mView.showRedPacketFailed(-1, "返回空数据")
                        } else {
                            mView.openUrl(
                                (response.result?.tip ?: "") + "\n" + (response.result?.short_url ?: "")
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        mView.showRedPacketFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()

                }
            }
        }
    }

    /**
     * Loads share information with a fixed argument of 1 from the share service.
     */
    override fun showError() {
        if (!prepareRequest()) {
            return
        }
        val call = prizeService!!.getShareInfo(1)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        if (response.status != 1) {
                            // When the failure reply carries no message, a fixed default text is
                            // shown instead of an empty string.
                            mView.showLoadFailed(response.status, response.result?.message ?: "获取分享信息失败")
                        } else if (response.result == null) {
                            mView.showLoadFailed(-1, "返回空数据")
                        } else {
                            mView.showShareInfo(response.result!!)
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        mView.showLoadFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Both branches send the reply through the same handler, so the result reaches
     * showTurntableResult whichever endpoint answered; failures go to showWithdrawFailed.
     */
    override fun setProgress(progress: Int) {
        if (!prepareRequest()) {
            return
        }
        // -1 asks for the two-share check, any other value draws the lottery with that value.
        val call = if (progress == -1) redPacketService!!.requestTurntable(id = mView.title) else redPacketService!!.requestActivity(id = mView.title, type = progress)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        if (response.status != 1) {
                            mView.showWithdrawFailed(response.status, response.result?.message ?: "")
                        } else if (response.result == null) {
                            mView.showWithdrawFailed(-1, "返回空数据")
                        } else {
                            mView.showTurntableResult(response.result!!)
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        mView.showWithdrawFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Loads the first red-packet page: status 0 calls showActivityResult(true, id) and status 1
     * calls showActivityResult(false, id), with id "" when the result or its id is missing.
     */
    override fun onDismiss() {
        if (!prepareRequest()) {
            return
        }
        val call = redPacketService!!.getFirstRedPacketPage()
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        // Status 0 and status 1 are both treated as valid here; only other
                        // statuses count as rule failures.
                        if (response.status != 1 && response.status != 0) {
                            mView.showRuleFailed(response.status, response.result?.message ?: "")
                        } else {
                            mView.showActivityResult(response.status == 0, response.result?.id ?: "")
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        mView.showRuleFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loads the red-packet details for the current title and passes the result to showRedPacket;
     * failures, including missing results, go to showShareFailed.
     */
    override fun start() {
        if (!prepareRequest()) {
            return
        }
        val call = redPacketService!!.requestRedPacketInfo(id = mView.title)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        if (response.status != 1) {
                            mView.showShareFailed(response.status, response.result?.message ?: "")
                        } else if (response.result == null) {
                            mView.showShareFailed(-1, "返回空数据")
                        } else {
                            mView.showRedPacket(response.result!!)
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        mView.showShareFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Checks the two-share state for the title and passes the returned num to onCountdown; a reply
     * with status 1 but no result is reported as failure -1.
     */
    override fun onFinish() {
        if (!prepareRequest()) {
            return
        }
        val call = redPacketService!!.requestRedPacketCheckTwoShare(id = mView.title)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        if (response.status != 1) {
                            mView.showOpenFailed(response.status, response.result?.message ?: "")
                        } else if (response.result == null) {
                            mView.showOpenFailed(-1, "返回空数据")
                        } else {
                            mView.onCountdown(response.result!!.num)
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (mView.isActive) {
                        mView.showOpenFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Claims a prize for the given record under the current title; recordId is sent as passed,
     * without any check in this method.
     */
    override fun showMessage(recordId: String) {
        if (!prepareRequest()) {
            return
        }
        val call = redPacketService!!.requestReceiverPrize(id = mView.title, recordId = recordId)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (mView.isActive && response != null) {
                        val viewContext = mView.viewContext
                        if (viewContext != null && handleErrorCode(viewContext, response.status)) {
                            return@postToUiThread
                        }
                        if (response.status != 1) {
                            mView.showDetailFailed(response.status, response.result?.message ?: "")
                        } else if (response.result == null) {
                            mView.showDetailFailed(-1, "返回空数据")
                        } else {
                            // The claimed money is shown as a toast, and a null amount becomes an
                            // empty string.
                            mView.showToast(if (response.result!!.money == null) "" else response.result!!.money!!)
                        }
                    }
                }
            } catch (e: Exception) {
                // As in the other handlers, the failure callback runs only while the view is
                // active, but the trace is always printed.
                postToUiThread {
                    if (mView.isActive) {
                        mView.showDetailFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }

        }
    }
}
