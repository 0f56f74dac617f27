/*
 * Fetches the customer-service account for a shop and reports it to a NoticeView. The constructor
 * registers this presenter with the view. showToast calls prepare first, then sends the request
 * and posts the outcome back through postToUiThread.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.api.CustomerServiceApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.NoticeView
import com.garderio.maiduopi.mvp.contract.ToastView
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread

class ChatPresenter(mView: NoticeView) : ToastView {

    private val view: NoticeView

    private var chatApi: CustomerServiceApi? = null

    init {
        this.view = mView
        view.setPresenter(this)
    }

    /**
     * Returns false only when a context exists and the network is down; with a null context the
     * network check is skipped and the request still runs.
     */
    private fun prepare(): Boolean {
        if (view.viewContext != null && !NetworkUtils.isNetworkAvailable(view.viewContext!!)) {
            view.showNoNetwork()
            return false
        }
        if (chatApi == null)
            chatApi = RetrofitClient.getRetrofit().create(CustomerServiceApi::class.java)
        if (AppLog.getDeviceId().isEmpty()) {
            AppLog.setDeviceId(view.viewContext?.let { AppLog.loadDeviceId(it) } ?: "")
        }
        return true
    }

    override fun showToast(shopId: String) {
        if (!prepare())
            return
        val call = chatApi!!.requestServerAccount(shopId)
        // Runs the request in the background and hands the result back on the UI thread
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    // A null body is ignored, and so is any result that arrives after the view
                    // stops being active.
                    if (view.isActive && response != null) {
                        val viewContext = view.viewContext
                        // If handleErrorCode returns true for the status, nothing more is shown;
                        // with no context the status is judged here alone.
                        if (viewContext == null || !handleErrorCode(viewContext, response.status)) {
                            //如果返回消息code出现异常
                            if (response.status != 1) {
                                // Only status 1 counts as success, so status 0 shows a failure
                                // with the server message or the default text.
                                view.showFailed(response.status, response.result?.message ?: "获取失败")
                                //如果成功
                            } else if (response.result == null) {
                                view.showFailed(-1, "返回空数据")
                            } else {
                                view.showNotice(response.result!!.customer_account ?: "")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from execute are shown on the UI thread as code -1 with the exception
                // message.
                postToUiThread {
                    if (view.isActive) view.showFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

}
