/*
 * Fetches the live room list for a given eve value and reports it to a LiveView. The constructor
 * registers the presenter with the view. loadLiveRooms runs checkPreconditions first, which
 * handles the network check, lazy creation of the service and the device id. Then it executes
 * requestRoomList off the calling thread through AsyncTasks.executeAsync and posts the outcome
 * back through the holder, where it is mapped onto showLiveRooms or showLiveFailed.
 */
package com.garderio.maiduopi.mvp.presenter

import com.garderio.maiduopi.api.LiveRoomApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.LivePresenter
import com.garderio.maiduopi.mvp.contract.LiveView
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils

class LivePresenterImpl(private val view: LiveView) : LivePresenter {

    /**
     * Built lazily by checkPreconditions and kept for every later loadLiveRooms call.
     */
    private var liveApi: LiveRoomApi? = null

    init {
        // Registration happens once, during construction.
        view.setPresenter(this)
    }

    private fun checkPreconditions(): Boolean {
        // 检查网络
        val context = view.viewContext
        // With no context there is nothing to test connectivity against, so the check is skipped
        // and loading continues.
        if (context != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                view.showNoNetwork()
                return false
            }
        }

        if (liveApi == null) {
            liveApi = RetrofitClient.retrofit.create(LiveRoomApi::class.java)
        }

        if(AppLog.getDeviceId().isEmpty()){
            // When no context is available the id becomes an empty string, so this branch runs
            // again on the next load.
            AppLog.setDeviceId(view.viewContext?.let { AppLog.loadDeviceId(it) }?:"")
        }

        return true
    }

    override fun loadLiveRooms(eve: Int) {
        if (!checkPreconditions()) return

        // eve is passed straight to requestRoomList. The !! relies on checkPreconditions having
        // set liveApi before it returned true.
        val call = liveApi!!.requestRoomList(eve)

        AsyncTasks.executeAsync(call) { holder ->
            try {
                // This is a blocking Retrofit call inside executeAsync. A non-2xx reply gives a
                // null body, which is reported through showLiveFailed.
                val response = call.execute().body()
                AsyncTasks.postToUiThread(holder) {
                    // No view method runs once the view has gone inactive, whatever the response
                    // was.
                    if (view.isActive) {
                        if (response != null) {
                            val context = view.viewContext
                            // When handleErrorCode returns true for this status, it has dealt with
                            // the reply and no failure or success is shown.
                            if (context == null || !handleErrorCode(context, response.status)) {
                                // Any status other than 1 is a failure that carries the server
                                // status and message, with an empty string when either is missing.
                                if (response.status != 1) {
                                    view.showLiveFailed(response.status, response.result?.message ?: "")
                                } else {
                                    // A success status with a null result is still reported as a
                                    // failure with code -1.
                                    if (response.result == null) {
                                        view.showLiveFailed(-1, "返回空数据")
                                    } else {
                                        view.showLiveRooms(response.result!!)
                                    }
                                }
                            }
                        } else {
                            view.showLiveFailed(-1, "返回空数据")
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(holder) {
                    if (view.isActive) {
                        // Thrown exceptions become code -1 with the exception message, and the
                        // stack trace is printed regardless of isActive.
                        view.showLiveFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
