/*
 * Sends address, bill and payment requests for a BillView and routes each reply back to one of the
 * view's show methods. Every public method follows the same path. ensureServices checks the
 * network and lazily builds the Retrofit proxies, then the method builds one Call. The block given
 * to AsyncTasks.executeAsync runs that Call with Retrofit's blocking execute() and hands the
 * parsed body to AsyncTasks.postToUiThread. In the posted block the view must still be active, a
 * status handled by handleErrorCode is left to it, and status 1 is the success path. Any other
 * status or a thrown exception goes to a failure method with a code and text.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.AddressApi
import com.garderio.maiduopi.api.BillApi
import com.garderio.maiduopi.api.BonusApi
import com.garderio.maiduopi.api.FlashSaleApi
import com.garderio.maiduopi.api.RechargeApi
import com.garderio.maiduopi.api.VipApi3
import com.garderio.maiduopi.mvp.contract.BillView
import com.garderio.maiduopi.mvp.contract.GoodsPresenter
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils

/**
 * 订单相关请求
 */

class OrderPresenter(mView: BillView) : GoodsPresenter {
    /**
     * Set once in init and never replaced. Every result, failure and no-network notice goes
     * through it, and its isActive flag gates each posted update.
     */
    private val view: BillView


    /**
     * These Retrofit proxies stay null until the first ensureServices call that passes the network
     * check creates them, and are then reused for this presenter's lifetime. Callers dereference
     * them with !! only after ensureServices has returned true, which is what keeps those
     * dereferences from seeing null.
     */
    private var orderService: AddressApi? = null
    private var oneBuyService: BillApi? = null
    private var bonusService: BonusApi? = null
    private var snapUpService: FlashSaleApi? = null
    /**
     * Holds a RechargeApi proxy despite its name. It serves loadGoodsDetail and toggleGoods, while
     * snapUpService holds the FlashSaleApi proxy.
     */
    private var flashSaleService: RechargeApi? = null
    private var vipService: VipApi3? = null

    init {
        view = mView
        // Registering here hands the view a reference to this presenter as soon as construction
        // finishes, so the view can trigger requests without further wiring.
        view.setPresenter(this)
    }

    /**
     * Returns false only when a context exists and reports no network, after telling the view
     * through showNoNetwork. With a null context the network check is skipped and the services are
     * still built. Every proxy is created before returning true because each public method relies
     * on that with !!.
     */
    private fun ensureServices(): Boolean {
        // bail out early when the network is unavailable
        val ctx = view.viewContext
        if (ctx != null && !NetworkUtils.isNetworkAvailable(ctx)) {
            view.showNoNetwork()
            return false
        }

        // Each create call runs only while its field is null, so repeated calls cost one null
        // check per service.
        if (oneBuyService == null) {
            oneBuyService = RetrofitClient.retrofit.create(BillApi::class.java)
        }
        if (orderService == null) {
            orderService = RetrofitClient.retrofit.create(AddressApi::class.java)
        }
        if (snapUpService == null) {
            snapUpService = RetrofitClient.retrofit.create(FlashSaleApi::class.java)
        }
        if (bonusService == null) {
            bonusService = RetrofitClient.retrofit.create(BonusApi::class.java)
        }
        if (flashSaleService == null) {
            flashSaleService = RetrofitClient.retrofit.create(RechargeApi::class.java)
        }

        // The device id is loaded only while AppLog.deviceId is empty. With a null context,
        // orEmpty stores an empty value again, so a later call retries the load.
        if (AppLog.deviceId.isEmpty()) {
            val deviceId = view.viewContext?.let { AppLog.loadDeviceId(it) }.orEmpty()
            AppLog.deviceId = deviceId
        }
        if (vipService == null) {
            vipService = RetrofitClient.retrofit.create(VipApi3::class.java)
        }
        return true
    }

    /**
     * Fetches the address list through orderService. For example, status 1 with a non-null list
     * calls showAddresses, status 1 with a null list gives showAddressFailed(-1, ...), and status
     * 3 gives showAddressFailed(3, fixed text).
     */
    override fun loadGoodsList() {
        if (!ensureServices()) return
        val call = orderService!!.requestAddressList()
        // The lambda captures call; a Retrofit Call can be executed only once, so each invocation
        // of this method builds a fresh one.
        AsyncTasks.executeAsync(call) {
            try {
                // In Retrofit, execute() throws on I/O failure, which lands in the catch below.
                // body() is null for a non-success HTTP code, and in that case the posted block
                // shows nothing.
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    // Checked after the response arrives, so a view that became inactive while the
                    // request was pending receives no update.
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        // When handleErrorCode returns true it has dealt with the status itself
                        // and nothing more is shown. With no context the check is skipped and the
                        // status is read directly.
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                val list = response.result
                                if (list == null) {
                                    view.showAddressFailed(-1, "返回空数据")
                                    // Leaves only the posted lambda. loadGoodsList itself returned
                                    // long before this runs.
                                    return@postToUiThread
                                }
                                view.showAddresses(list)
                            } else {
                                view.showAddressFailed(response.status, "地址获取失败")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are also posted to the UI thread, so view methods are only ever called
                // from posted blocks.
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        // The full stack trace text is appended after the fixed prefix, so the
                        // failure method receives code -1 plus the exception details.
                        val s = Log.getStackTraceString(e)
                        view.showAddressFailed(-1, "加载出错:" + s)
                    }
                    // Runs whether or not the view is still active, so the trace is printed even
                    // when no failure is shown.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Chooses the bill request by exact string equality on type. The compared literal selects
     * requestOneBuyOneBill, and any other value selects requestOneBuyAllBill. Both receive goodId
     * and total unchanged, and both replies go to showOneBuyBill or showBillDetailFailed.
     */
    override fun sortGoods(type: String, goodId: String, total: String) {
        if (!ensureServices()) return

        val call = if (type == "一元购一元支持") oneBuyService!!.requestOneBuyOneBill(goodId, total)
                else oneBuyService!!.requestOneBuyAllBill(goodId, total)

        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                val bill = response.result
                                if (bill == null) {
                                    view.showBillDetailFailed(-1, "返回空数据")
                                    return@postToUiThread
                                }
                                view.showOneBuyBill(bill)
                            } else {
                                // On a status other than 1, the server's own result message is
                                // preferred, and the fixed fallback text is used only when result
                                // or its message is null.
                                view.showBillDetailFailed(
                                    response.status,
                                    response.result?.message ?: "获取失败"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showBillDetailFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Fetches a bill list via requestMineBillList, passing status and i1 through unchanged.
     * Replies go to showBills or showRefundFailed.
     */
    override fun setGoodsStatus(status: String, i1: Int) {
        if (!ensureServices()) return
        val call = oneBuyService!!.requestMineBillList(status, i1)
        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                val result = response.result
                                // A missing result object on status 1 is treated as a failure with
                                // code -1.
                                if (result == null) {
                                    view.showRefundFailed(-1, "返回空数据")
                                    return@postToUiThread
                                }
                                val bills = result.list
                                // A present result whose list is null is shown as an empty array
                                // rather than as a failure. On status 1 with a result, the view
                                // therefore always receives an array.
                                view.showBills(bills ?: emptyArray())
                            } else {
                                view.showRefundFailed(
                                    response.status,
                                    response.result?.message ?: "获取失败"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showRefundFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests flash-sale bill info for snapUpId, goodId and addressId through snapUpService. It
     * uses showFlashSaleBill and showBillsFailed, the same pair as removeGoods, so those callbacks
     * alone do not say which request produced them.
     */
    override fun searchGoods(snapUpId: String, goodId: String, addressId: String) {
        if (!ensureServices()) return

        val call = snapUpService!!.requestFlashSaleBillInfo(snapUpId, goodId, addressId)
        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                val bill = response.result
                                if (bill == null) {
                                    view.showBillsFailed(-1, "返回空数据")
                                    return@postToUiThread
                                }
                                view.showFlashSaleBill(bill)
                            } else {
                                view.showBillsFailed(
                                    response.status,
                                    response.result?.message ?: "获取失败"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showBillsFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends requestBillCancel with billId and remark through oneBuyService. Status 1 shows a fixed
     * message through showMessage, and other statuses and exceptions go to showCreateFailed.
     */
    override fun collectGoods(billId: String, remark: String) {
        if (!ensureServices()) return
        val call = oneBuyService!!.requestBillCancel(billId, remark)

        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                // Unlike the fetch methods, the success branch does not read or
                                // null-check result; status 1 alone decides success.
                                view.showMessage( "取消成功")
                            } else {
                                view.showCreateFailed(
                                    response.status,
                                    response.result?.message ?: "取消失败"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showCreateFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends requestPayBonusBill for orderNo through flashSaleService. On status 1, a null result
     * gives showConfirmFailed(-1, ...), and otherwise showSuccess receives the bill's message or a
     * fixed fallback.
     */
    override fun loadGoodsDetail(orderNo: String) {
        if (!ensureServices()) return

        val call = flashSaleService!!.requestPayBonusBill(orderNo)
        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                val bill = response.result
                                // No early return is needed here because the if/else already
                                // covers both cases.
                                if (bill == null) {
                                    view.showConfirmFailed(-1, "返回空数据")
                                } else {
                                    view.showSuccess(bill.message ?: "支付成功")
                                }
                            } else {
                                // With no result message, the failure text is empty; unlike the
                                // other methods, no fallback wording is supplied.
                                view.showConfirmFailed(response.status, response.result?.message ?: "")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showConfirmFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends requestBillReceiver for billId. Status 1 passes a fixed text to view.showError without
     * reading result, and other statuses and exceptions go to showBillTotalFailed.
     */
    override fun shareGoods(billId: String) {
        if (!ensureServices()) return

        val call = oneBuyService!!.requestBillReceiver(billId)
        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                view.showError( "收货成功")
                            } else {
                                view.showBillTotalFailed(
                                    response.status,
                                    response.result?.message ?: "收货失败"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showBillTotalFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends requestBillDelete for billId. Status 1 passes a fixed text to showToast, and other
     * statuses and exceptions go to showUpdateFailed with the server message or a fixed fallback.
     */
    override fun cancelGoods(billId: String) {
        if (!ensureServices()) return

        val call = oneBuyService!!.requestBillDelete(billId)
        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                view.showToast("删除成功")
                            } else {
                                view.showUpdateFailed(
                                    response.status,
                                    response.result?.message ?: "删除失败"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showUpdateFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Updates the address of an order through updateOrderAddress. Failures of every kind are
     * reported through showCancelFailed.
     */
    override fun addGoods(type: String, orderId: String, addressId: String) {
        if (!ensureServices()) return
        // The type string is mapped to a numeric code with the same literal comparison as
        // sortGoods. For example, type equal to that literal sends "2", and any other type sends
        // "1".
        val orderType = if (type == "一元购一元支持") "2" else "1"
        val call = oneBuyService!!.updateOrderAddress(orderType, orderId, addressId)

        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                if (response.result == null) {
                                    view.showCancelFailed(-1, "返回空数据")
                                    return@postToUiThread
                                }
                                // Success only calls view.hideLoading. The result is checked for
                                // null but its content is not otherwise used.
                                view.hideLoading()
                            } else {
                                view.showCancelFailed(
                                    response.status,
                                    response.result?.message ?: "获取失败"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showCancelFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests bonus bill info for goodId and addressId through flashSaleService, the RechargeApi
     * proxy. Success goes to showBonusBillDetail, and failures go to showDeleteFailed, with empty
     * text when no message is present.
     */
    override fun toggleGoods(goodId: String, addressId: String) {
        if (!ensureServices()) return

        val call = flashSaleService!!.requestBonusBillInfo(goodId, addressId)
        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                val bill = response.result
                                if (bill == null) {
                                    view.showDeleteFailed(-1, "返回空数据")
                                    return@postToUiThread
                                }
                                view.showBonusBillDetail(bill)
                            } else {
                                view.showDeleteFailed(
                                    response.status,
                                    response.result?.message ?: ""
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showDeleteFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Calls requestBonusBillInfo on bonusService, a different interface from toggleGoods, with the
     * extra i1 argument passed unchanged. Success goes to showBonusBill and failures go to
     * showPayFailed.
     */
    override fun loadGoodsPage(goodId: String, addressId: String, i1: Int) {
        if (!ensureServices()) return

        val call = bonusService!!.requestBonusBillInfo(goodId, addressId, i1)
        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                val bill = response.result
                                if (bill == null) {
                                    view.showPayFailed(-1, "返回空数据")
                                    return@postToUiThread
                                }
                                view.showBonusBill(bill)
                            } else {
                                // As in loadGoodsDetail, a missing server message yields empty
                                // failure text.
                                view.showPayFailed(response.status, response.result?.message ?: "")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showPayFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests new-member bill info through snapUpService. Results reuse showFlashSaleBill and
     * failure codes reuse showBillsFailed, exactly as searchGoods does.
     */
    override fun removeGoods(goodId: String, addressId: String) {
        if (!ensureServices()) return

        val call = snapUpService!!.requestNewMemberBillInfo(goodId, addressId)
        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                val bill = response.result
                                if (bill == null) {
                                    view.showBillsFailed(-1, "返回空数据")
                                    return@postToUiThread
                                }
                                view.showFlashSaleBill(bill)
                            } else {
                                view.showBillsFailed(
                                    response.status,
                                    response.result?.message ?: "获取失败"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        view.showBillsFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests a VIP bill, passing all four strings unchanged to requestVipBill on vipService.
     * Success goes to showVipBill, and failures go through showAddressFailed, the same callback
     * loadGoodsList uses.
     */
    override fun updateGoods(
        goodId: String,
        addressId: String,
        optionId: String,
        levelPrice: String
    ) {
        if (!ensureServices()) return

        // vipService is the last proxy ensureServices creates, after the device-id load, and it is
        // still guaranteed non-null once ensureServices has returned true.
        val call = vipService!!.requestVipBill(goodId, addressId, optionId, levelPrice)
        AsyncTasks.executeAsync(call) {
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive && response != null) {
                        val ctx = view.viewContext
                        if (ctx == null || !handleErrorCode(ctx, response.status)) {
                            if (response.status == 1) {
                                val bill = response.result
                                if (bill == null) {
                                    view.showAddressFailed(-1, "返回空数据")
                                    return@postToUiThread
                                }
                                view.showVipBill(bill)
                            } else {
                                // The code is the server status and the text is its message, or
                                // empty. Code -1 from this method always means a null result or a
                                // thrown exception.
                                view.showAddressFailed(response.status, response.result?.message ?: "")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(this) {
                    if (view.isActive) {
                        val s = Log.getStackTraceString(e)
                        // The stack trace text follows the fixed prefix, the same as in every
                        // other catch block in this class.
                        view.showAddressFailed(-1, "加载出错:" + s)
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
