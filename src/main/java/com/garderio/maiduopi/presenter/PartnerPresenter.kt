/*
 * Loads the invited-users list for a partner view over Retrofit and reports the result back to
 * that view. Each request first passes check(), which stops when offline, builds the API once and
 * loads the device id. The blocking call runs off the UI thread, and its outcome is posted back
 * and dropped if the view is no longer active.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.api.InvitedUsersApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.ErrorView
import com.garderio.maiduopi.mvp.contract.PartnerView
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newnet.model.PartnerModel

class PartnerPresenter(mView: PartnerView) : ErrorView {

    private val view: PartnerView = mView
    /**
     * Built on the first check() and reused after that.
     */
    private var partnerApi: InvitedUsersApi? = null

    init {
        view.setPresenter(this)
    }

    private fun check(): Boolean {
        val context = view.viewContext
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            view.showNoNetwork()
            return false
        }

        if (partnerApi == null) {
            val retrofit = RetrofitClient.getRetrofit()
            partnerApi = retrofit.create(InvitedUsersApi::class.java)
        }

        // While the id is still empty, this retries on every check, including when the context is
        // null.
        if (AppLog.deviceId.isEmpty()) {
            AppLog.deviceId = view.viewContext?.let { AppLog.loadDeviceId(it) } ?: ""
        }
        return true
    }

    override fun showErrorCode(status: Int, order: String) {
        if (!check()) {
            return
        }
        // The !! holds because a true check() has just set partnerApi.
        val call = partnerApi!!.requestInvitedUsers(status, order)
        //请求数据
		AsyncTasks.executeAsync(call) { doSend ->
			try {
				val response = call.execute().body()
				AsyncTasks.postToUiThread(doSend) {
					if (view.isActive && response != null) {
						val context = view.viewContext
						// When handleErrorCode returns true, the view gets nothing more from here;
						// without a context, the status alone decides.
						if (context == null || !handleErrorCode(context, response!!.status)) {
							// For example, status 0 shows a failure with the result's message, or
							// "" if there is none.
							if (response!!.status != 1) { // 只要不是成功的code，都认为失败
								val message = response!!.result?.message ?: ""
								view.showPartnerFailed(response!!.status, message)
							} else { // 成功获取数据
								if (response!!.result == null) {
									view.showPartnerFailed(-1, "返回空数据")
									return@postToUiThread
								}
								val invitedUsers = response!!.result!!.invitedUsers
								// A null list becomes an empty array.
								view.showInvitedUsers(if (invitedUsers != null) invitedUsers!! else emptyArray<PartnerModel.InvitedUser>())
							}
						}
					}
				}
			} catch (e: Exception) {
				// Any exception, including one from execute(), is reported as status -1 with its
				// stack trace.
				AsyncTasks.postToUiThread(doSend) {
					if (view.isActive) {
						val errorMessage = Log.getStackTraceString(e)
						view.showPartnerFailed(-1, "加载出错:" + errorMessage)
					}
					e.printStackTrace()
				}
			}

		}
    }
}
