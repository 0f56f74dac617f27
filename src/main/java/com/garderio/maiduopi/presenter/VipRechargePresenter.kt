/*
 * Sends VIP recharge and one-yuan-purchase payment requests through a lazily created VipApi and
 * reports the outcomes to a VipView2. Both public entry points first call checkReady, which stops
 * if there is no network and makes sure the API and device ID are set. Each request runs inside
 * executeAsync, and its result is handled in a postToUiThread block that ignores an inactive view.
 * A response goes first to handleErrorCode. If that does not consume it, status 1 with a result
 * counts as success, and anything else is a failure reported with a code and message.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.VipApi
import com.garderio.maiduopi.mvp.contract.DialogView
import com.garderio.maiduopi.mvp.contract.VipView2
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread

class VipRechargePresenter(mView: VipView2) : DialogView {

    private val view: VipView2 = mView
    /**
     * Null until the first checkReady call that passes the network check, then reused for every
     * later request.
     */
    private var rechargeApi: VipApi? = null

    init {
        this.view.setPresenter(this)
    }

    // 检查网络，懒加载接口，并在设备ID为空时从本地读取
    private fun checkReady(): Boolean {
        val viewContext = view.getViewContext()
        // A null context skips the network check entirely, so the method carries on as if the
        // device were online.
        if (viewContext != null && !NetworkUtils.isNetworkAvailable(viewContext)) {
            view.showNoNetwork()
            return false
        }
        if (rechargeApi == null) {
            val retrofit = RetrofitClient.retrofit
            rechargeApi = retrofit.create(VipApi::class.java)
        }
        // With no context the device ID is set to an empty string, so it stays empty and the load
        // is tried again on the next call.
        if (AppLog.getDeviceId().isEmpty()) {
            AppLog.setDeviceId(view.getViewContext()?.let { AppLog.loadDeviceId(it) } ?: "")
        }
        return true
    }

    /**
     * @param rechargeId 套餐ID
     */
    override fun showDialog(rechargeId: String) {
        // When this fails, checkReady has already told the view there is no network, so nothing
        // more happens.
        if (!checkReady()) return

        // checkReady returning true means rechargeApi was created, so this throw is not reached on
        // this path.
        val api = rechargeApi ?: throw NullPointerException()
        val call = api.requestRechargeVip(rechargeId)
        call.executeAsync {
            try {
                // execute runs the request synchronously inside the async block, so any I/O or
                // parsing failure lands in the catch below.
                val data = call.execute().body()
                postToUiThread {
                    // An inactive view or a null body produces no callback at all.
                    if (view.isActive && data != null) {
                        val errorCode = data.status
                        val viewContext = view.getViewContext()
                        // With no context the error-code handler is skipped. Otherwise a true
                        // return means the code was handled there and nothing else is shown. For
                        // example, status 1 with a result reaches showRechargeResult, while status
                        // 0 reaches showVipFailed with the result's message or an empty string.
                        if (viewContext == null || !handleErrorCode(
                                viewContext,
                                errorCode
                            )
                        ) {
                            if (data.status != 1) {
                                view.showVipFailed(data.status, data.result?.message ?: "")
                            } else {
                                // Status 1 without a result is still reported as a failure, with
                                // code -1.
                                if (data.result == null) {
                                    view.showVipFailed(-1, "返回空数据")
                                } else view.showRechargeResult(data.result!!)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showVipFailed(-1, "加载出错:" + e.message)
                    }
                    // The stack trace is printed even when the view is no longer active.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun showConfirmDialog(scene: String, orderId: String, payId: String) {
        if (!checkReady()) return

        // Matching is by exact string, so any other scene starts no request and gets no view
        // callback.
        when (scene) {
            "一元购一元支持" -> submitOrderPay(scene, orderId, payId)
            "一元购全款购买" -> submitScenePay(scene, payId)
        }
    }

    /**
     * Relies on showConfirmDialog having run checkReady first, because rechargeApi is created only
     * there; calling this before any checkReady would throw.
     */
    private fun submitOrderPay(scene: String, orderId: String, payId: String) {
        val api = rechargeApi ?: throw NullPointerException()
        val call = api.requestYuePayByOneBuyOne(orderId, payId)
        call.executeAsync {
            try {
                val data = call.execute().body()
                postToUiThread {
                    if (view.isActive && data != null) {
                        val errorCode = data.status
                        val viewContext = view.getViewContext()
                        if (viewContext == null || !handleErrorCode(
                                viewContext,
                                errorCode
                            )
                        ) {
                            // Failures carry the scene back to the view so it can tell the two
                            // payment flows apart. Success passes only the result's message, or an
                            // empty string when it is absent.
                            if (data.status != 1) {
                                view.showRechargeFailed(
                                    scene,
                                    data.status,
                                    data.result?.message ?: ""
                                )
                            } else {
                                if (data.result == null) {
                                    view.showRechargeFailed(scene, -1, "返回空数据")
                                } else view.showVipMessage(scene, data.result!!.message ?: "")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showRechargeFailed(scene, -1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Handles the response the same way as submitOrderPay, but the full-payment request takes only
     * the pay ID, so no order ID is sent.
     */
    private fun submitScenePay(scene: String, payId: String) {
        val api = rechargeApi ?: throw NullPointerException()
        val call = api.requestYuePayByOneBuyAll(payId)
        call.executeAsync {
            try {
                val data = call.execute().body()
                postToUiThread {
                    if (view.isActive && data != null) {
                        val errorCode = data.status
                        val viewContext = view.getViewContext()
                        if (viewContext == null || !handleErrorCode(
                                viewContext,
                                errorCode
                            )
                        ) {
                            if (data.status != 1) {
                                view.showRechargeFailed(
                                    scene,
                                    data.status,
                                    data.result?.message ?: ""
                                )
                            } else {
                                if (data.result == null) {
                                    view.showRechargeFailed(scene, -1, "返回空数据")
                                } else view.showVipMessage(scene, data.result!!.message ?: "")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        view.showRechargeFailed(scene, -1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
