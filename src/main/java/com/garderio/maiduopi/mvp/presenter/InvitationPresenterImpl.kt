/*
 * Loads the invitation through InvitationApi and hands the outcome to an InvitationView. The
 * constructor registers this presenter with the view. Each loadInvitation call first runs
 * checkPreconditions, which can stop early when there is no network, creates the API service on
 * first use and fills the AppLog device id. It then runs the Retrofit call through
 * AsyncTasks.executeAsync and posts the result back with postToUiThread. There the result becomes
 * either showInvitation or showInvitationFailed, and only while view.isActive.
 */
package com.garderio.maiduopi.mvp.presenter

import com.garderio.maiduopi.api.InvitationApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.InvitationPresenter
import com.garderio.maiduopi.mvp.contract.InvitationView
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils

class InvitationPresenterImpl(private val view: InvitationView) : InvitationPresenter {

    /**
     * Stays null until the first checkPreconditions that gets past the network check, and is
     * reused after that.
     */
    private var invitationApi: InvitationApi? = null

    init {
        // Gives this presenter to the view during construction, so the view can start loads
        // itself.
        view.setPresenter(this)
    }

    private fun checkPreconditions(): Boolean {
        // 检查网络
        val context = view.viewContext
        // A null context skips the network check altogether, and loading goes on.
        if (context != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                view.showNoNetwork()
                return false
            }
        }
        if (invitationApi == null) {
            invitationApi = RetrofitClient.retrofit.create(InvitationApi::class.java)
        }
        if (AppLog.getDeviceId().isEmpty()) {
            // The device id is loaded only while the stored one is empty. With no context it is
            // set to an empty string, so a later call tries again.
            AppLog.setDeviceId(view.viewContext?.let { AppLog.loadDeviceId(it) } ?: "")
        }
        return true
    }

    override fun loadInvitation() {
        if (!checkPreconditions()) return
        // The !! holds because checkPreconditions returns true only after invitationApi has been
        // assigned.
        val call = invitationApi!!.requestInvitation()
        AsyncTasks.executeAsync(call) { holder ->
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(holder) {
                    // Once the view is inactive, a result that arrives late is dropped without
                    // touching the view.
                    if (view.isActive) {
                        if (response != null) {
                            val context = view.viewContext
                            // With a context, handleErrorCode sees the status first, and when it
                            // returns true nothing more is shown. Without a context the status
                            // goes straight to the checks below.
                            if (context == null || !handleErrorCode(context, response.status)) {
                                // Only status 1 counts as success. Any other value, such as 0, is
                                // passed on with the server's message, or with an empty string
                                // when result or message is null.
                                if (response.status != 1) {
                                    view.showInvitationFailed(response.status, response.result?.message ?: "")
                                } else {
                                    if (response.result == null) {
                                        view.showInvitationFailed(-1, "返回空数据")
                                    } else {
                                        view.showInvitation(response.result!!)
                                    }
                                }
                            }
                        } else {
                            view.showInvitationFailed(-1, "返回空数据")
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from execute or body parsing arrive here as code -1 with the
                // exception message. The stack trace is printed even when the view is inactive.
                AsyncTasks.postToUiThread(holder) {
                    if (view.isActive) {
                        view.showInvitationFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
