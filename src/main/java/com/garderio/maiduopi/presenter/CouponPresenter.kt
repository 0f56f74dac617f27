/*
 * Loads one page of the user's coupons and hands it to a CouponListView. The constructor registers
 * this presenter with the view. start calls prepare, which checks the network, creates the API
 * once and fills an empty device id. It then sends the request and posts the result back on the UI
 * thread.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.api.CouponApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.CouponListView
import com.garderio.maiduopi.mvp.contract.ReadyView
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread

class CouponPresenter(mView: CouponListView) : ReadyView {

    private val view: CouponListView

    private var couponApi: CouponApi? = null

    init {
        this.view = mView
        view.setPresenter(this)
    }

    /**
     * Creates the API only once, on the first call that gets past the network check. A null view
     * context skips that check.
     */
    private fun prepare(): Boolean {
        if (view.viewContext != null && !NetworkUtils.isNetworkAvailable(view.viewContext!!)) {
            view.showNoNetwork()
            return false
        }
        if (couponApi == null)
            couponApi = RetrofitClient.getRetrofit().create(CouponApi::class.java)
        if (AppLog.getDeviceId().isEmpty()) {
            AppLog.setDeviceId(view.viewContext?.let { AppLog.loadDeviceId(it) } ?: "")
        }
        return true
    }

    override fun start() {
        if (!prepare())
            return
        // Page number and type are read from the view each time start runs, so the view must
        // update them before asking for another page.
        val call = couponApi!!.requestMineCoupons(pageNum = view.getPage(), type = view.getType())//优惠券列表
        // Runs the request in the background and hands the result back on the UI thread
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    // Responses with no body, or for a view that is no longer active, produce no
                    // callback.
                    if (view.isActive && response != null) {
                        val viewContext = view.viewContext
                        // When handleErrorCode handles the status, the page failure callback is
                        // not used.
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            //如果返回消息code出现异常
                            if (response.status != 1) {
                                // Any status other than 1 counts as a failure; with no result the
                                // message is empty.
                                view.showPageFailed(response.status, response.result?.message ?: "")
                                //如果成功
                            } else if (response.result == null) {
                                // A success status with a null result is still reported as a
                                // failure, with code -1.
                                view.showPageFailed(-1, "返回空数据")
                            } else {
                                view.showCoupons(response.result!!)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread {
                    // Request exceptions are shown through showPageFailed with code -1 and the
                    // exception text.
                    if (view.isActive) view.showPageFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

}
