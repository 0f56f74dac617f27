/*
 * Drives a VipView3 screen by turning each AuthView callback into one network request and routing
 * the reply to a matching pair of view methods, one for success and one for failure. Every request
 * method first calls checkPrerequisites. That call may stop the request when there is no network;
 * otherwise it lazily builds the two Retrofit services and fills in the AppLog device ID, and the
 * later !! dereferences rely on that order. The call then runs inside doSend, and its body or any
 * exception is handed to postToUiThread before the view is touched. The only state kept is the
 * view and the two cached service objects.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.api.HomeApi
import com.garderio.maiduopi.api.VipApi2
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.AuthView
import com.garderio.maiduopi.mvp.contract.VipView3
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread

/**
 * Registers itself with the view during construction, so the view can call these methods as soon
 * as the presenter exists.
 */
class VipPresenter(mView: VipView3) : AuthView {

    private val view: VipView3 = mView
    /**
     * Null until the first checkPrerequisites call, then reused by every request except onCancel.
     */
    private var vipService: VipApi2? = null
    /**
     * Used only by onCancel, for the recommended-goods list.
     */
    private var homeService: HomeApi? = null

    init {
        view.setPresenter(this)
    }

    /**
     * 检查前置条件，并初始化服务对象
     * @return 如果前置条件不满足，返回false并显示错误信息；否则返回true
     */
    private fun checkPrerequisites(): Boolean {
        // 如果无网络
        val viewContext = view.getViewContext()
        // Without a context the network check is skipped and the request goes ahead; only a device
        // known to be offline is stopped here, after showNoNetwork.
        if (viewContext != null && !NetworkUtils.isNetworkAvailable(viewContext)) {
            view.showNoNetwork()
            return false
        }

        // 初始化服务对象
        if (vipService == null) {
            // Once created, each service is kept, so RetrofitClient is asked again only while a
            // service is still null.
            vipService = RetrofitClient.getRetrofit().create(VipApi2::class.java)
        }
        if (homeService == null) {
            homeService = RetrofitClient.getRetrofit().create(HomeApi::class.java)
        }
        // 设备ID为空时从上下文读取
        if (AppLog.getDeviceId().isEmpty()) {
            // When the view has no context, the stored ID stays empty, so this load is tried again
            // on the next request.
            val deviceId = view.getViewContext()?.let { AppLog.loadDeviceId(it) } ?: ""
            AppLog.setDeviceId(deviceId)
        }
        return true
    }

    override fun onSubmit() {
        if (!checkPrerequisites()) return

        // checkPrerequisites has just created vipService if it was null, which is what this !!
        // depends on.
        val call = vipService!!.requestCardGoodInfo()

        call.doSend {
            try {
                // execute blocks until the reply arrives. body() is null for a non-2xx HTTP reply,
                // and in that case no view method is called. A Retrofit Call can be executed only
                // once, so each method builds a fresh call.
                val response = call.execute().body()
                postToUiThread {
                    // An inactive view gets no callbacks, so a reply that arrives after the screen
                    // is gone is dropped.
                    if (view.isActive() && response != null) {
                        val viewContext = view.getViewContext()
                        // When handleErrorCode returns true, the status is taken as dealt with
                        // there and no view method runs. Without a context, the status goes
                        // straight to the checks below.
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            // Status 1 is the only success code. For example, status 3 calls
                            // showGoodsFailed(3, ...) with 3 appended to the message, while status
                            // 1 with a null result is reported with code -1.
                            if (response.status != 1) {
                                view.showGoodsFailed(response.status, "商品获取异常：" + response.status)
                            } else if (response.result == null) {
                                view.showGoodsFailed(-1, "返回空数据")
                            } else {
                                view.showVipGoods(response.result!!)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown by execute or body lands here and is reported with code -1
                // and the exception message.
                postToUiThread {
                    if (view.isActive()) {
                        view.showGoodsFailed(-1, "加载出错:" + e.message)
                    }
                    // The stack trace is printed even when the view is no longer active.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCancel() {
        if (!checkPrerequisites()) return

        // The page number is read from the view at call time, so the view, not the presenter,
        // controls paging.
        val call = homeService!!.getRecommendGoods(view.getPage())

        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive() && response != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            if (response.status != 1) {
                                // Unlike onSubmit, the failure text is the message carried in
                                // result, or an empty string when result is null.
                                view.showRecommendFailed(response.status, response.result?.message ?: "")
                            } else if (response.result == null) {
                                view.showRecommendFailed(-1, "返回空数据")
                            } else {
                                // Missing fields get defaults so the view always receives values:
                                // a null total becomes "0" and a null list becomes an empty array.
                                view.showRecommendGoods(response.result!!.total ?: "0", response.result!!.list ?: emptyArray())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) {
                        view.showRecommendFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onVerify() {
        if (!checkPrerequisites()) return

        // Loads the default card goods. Errors go to showBillFailed and success goes to showVip.
        val call = vipService!!.getDefaultCardGoods()

        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive() && response != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            if (response.status != 1) {
                                view.showBillFailed(response.status, response.result?.message ?: "")
                            } else if (response.result == null) {
                                view.showBillFailed(-1, "返回空数据")
                            } else {
                                view.showVip(response.result!!)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) {
                        view.showBillFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun login(money: String, goodId: String, addressId: String) {
        if (!checkPrerequisites()) return

        val call = if (goodId.isEmpty() && addressId.isEmpty()) {
            vipService!!.requestRechargeVipBill(money)
        } else {
            vipService!!.requestRechargeVipBill(money)
        }

        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive() && response != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            if (response.status != 1) {
                                view.showRangeFailed(response.status, response.result?.message ?: "")
                            } else if (response.result == null) {
                                view.showRangeFailed(-1, "返回空数据")
                            } else {
                                // A successful bill result is passed to the view unchanged.
                                view.showRechargeBill(response.result!!)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) {
                        view.showRangeFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onLogout() {
        if (!checkPrerequisites()) return

        // Fetches the paid-users list for the page the view currently reports.
        val call = vipService!!.requestGoodPayedUsers(view.getPage())

        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive() && response != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            if (response.status != 1) {
                                view.showUsersFailed(response.status, response.result?.message ?: "")
                            } else if (response.result == null) {
                                view.showUsersFailed(-1, "返回空数据")
                            } else {
                                // Only the result's list reaches the view, and a null list becomes
                                // an empty array.
                                view.showUsers(response.result?.list ?: emptyArray())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) {
                        view.showUsersFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onAgree() {
        if (!checkPrerequisites()) return

        // Takes no arguments. The range is shown through showRechargeRange, and any failure is
        // reported through showVipError.
        val call = vipService!!.requestRechargeVipRange()

        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive() && response != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            if (response.status != 1) {
                                view.showVipError(response.status, response.result?.message ?: "")
                            } else if (response.result == null) {
                                view.showVipError(-1, "返回空数据")
                            } else {
                                view.showRechargeRange(response.result!!)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) {
                        view.showVipError(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun start() {
        if (!checkPrerequisites()) return

        // The VIP title read from the view is the only request argument.
        val call = vipService!!.requestMineVip(view.getVipTitle())

        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive() && response != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            if (response.status != 1) {
                                view.showUpdateFailed(response.status, response.result?.message ?: "")
                            } else if (response.result == null) {
                                view.showUpdateFailed(-1, "返回空数据")
                            } else {
                                view.showVipStatus(response.result!!)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) {
                        view.showUpdateFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onAccountChanged(money: String) {
        if (!checkPrerequisites()) return

        // The amount string is sent as given, with no parsing or range check here.
        val call = vipService!!.requestWithdrawReward(money)

        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (view.isActive() && response != null) {
                        val viewContext = view.getViewContext()
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            if (response.status != 1) {
                                view.showRechargeFailed(response.status, response.result?.message ?: "")
                            } else if (response.result == null) {
                                view.showRechargeFailed(-1, "返回空数据")
                            } else {
                                // On success, only the presence of a result matters. Its contents
                                // are not read, and the view is just notified through onRecharge.
                                view.onRecharge()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive()) {
                        view.showRechargeFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
