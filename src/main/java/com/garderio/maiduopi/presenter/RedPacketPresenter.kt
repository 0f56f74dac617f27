/*
 * Runs four network requests for a ProfitView, and each one follows the same path. It checks
 * preconditions, builds a call from a lazily created service, executes it inside doSend, then
 * posts the outcome back through postToUiThread. Both service fields are shared by all the request
 * methods and are created on first use by checkPreconditions, which each request method calls
 * before anything else. Results reach the view only while view.isActive is true and the body is
 * non-null. Status codes that handleErrorCode accepts are left to it.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.RedPacketApi
import com.garderio.maiduopi.api.WithdrawApi
import com.garderio.maiduopi.mvp.contract.LoadView
import com.garderio.maiduopi.mvp.contract.ProfitView
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread

class RedPacketPresenter @JvmOverloads constructor(private val view: ProfitView) : LoadView {

    /**
     * Created once by checkPreconditions and then reused; the request methods dereference it with
     * !!, relying on that call having returned true first.
     */
    private var shareService: WithdrawApi? = null
    private var profitService: RedPacketApi? = null

    init {
        // Registration happens during construction, so the view already holds this presenter
        // before any request method can run.
        this.view.setPresenter(this)
    }


    /**
     * Checks the network, creates the services lazily and makes sure a device id is set.
     */
    private fun checkPreconditions(): Boolean {
        // When the view has no context, the network check is skipped and the method goes on as if
        // the device were online.
        view.viewContext?.let {
            if (!NetworkUtils.isNetworkAvailable(it)) {
                view.showNoNetwork()
                return false
            }
        }
        if (shareService == null) {
            shareService = RetrofitClient.getRetrofit().create(WithdrawApi::class.java)
        }
        if (profitService == null) {
            profitService = RetrofitClient.getRetrofit().create(RedPacketApi::class.java)
        }

        // An empty device id is filled from loadDeviceId; without a context it is set to an empty
        // string, so this check runs again on the next request.
        if (AppLog.getDeviceId().isEmpty()) {
            AppLog.setDeviceId(view.viewContext?.let { AppLog.loadDeviceId(it) } ?: "")
        }
        return true
    }

    override fun hideEmpty() {
        if (!checkPreconditions()) return

        // The call is built here and executed synchronously inside the doSend block; anything
        // thrown there, including by execute, goes to the catch below.
        val call = shareService!!.requestCheckWithdraw()
        doSend(call) {
            try {
                val body = call.execute().body()
                postToUiThread(this) {
                    // A null body or an inactive view ends the request silently, with no callback
                    // to the view at all.
                    if (view.isActive && body != null) {
                        val context = view.viewContext
                        // A null context skips handleErrorCode; when handleErrorCode returns true,
                        // the status counts as handled and nothing else is shown.
                        if (context == null
                            || !handleErrorCode(
                                context,
                                body.status
                            )
                        ) {
                            // Every other response goes to showProfitFailed whatever its status:
                            // -1 with a fixed message when result is null, otherwise the server
                            // status and message, or an empty message when that is null.
                            if (body.result == null) {
                                view.showProfitFailed(-1, "返回空数据")
                            } else view.showProfitFailed(body.status, body.result?.message ?: "")
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread(this) {
                    // e.message may be null, and string concatenation then appends the text "null"
                    // to the fixed prefix.
                    if (view.isActive) view.showProfitFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

    override fun showRetry() {
        if (!checkPreconditions()) return

        // Same flow as hideEmpty, using requestWithdraw and reporting every outcome through
        // showTransferFailed.
        val call = shareService!!.requestWithdraw()
        doSend(call) {
            try {
                val body = call.execute().body()
                postToUiThread(this) {
                    if (view.isActive && body != null) {
                        val context = view.viewContext
                        if (context == null
                            || !handleErrorCode(
                                context,
                                body.status
                            )
                        ) {
                            if (body.result == null) {
                                view.showTransferFailed(-1, "返回空数据")
                            } else view.showTransferFailed(body.status, body.result?.message ?: "")
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread(this) {
                    if (view.isActive) view.showTransferFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

    override fun hideRefresh() {
        if (!checkPreconditions()) return

        // Unlike the two methods above, this one treats status 1 as success and anything else as
        // failure.
        val call = profitService!!.getShortLink(
            type = 1
        )
        doSend(call) {
            try {
                val body = call.execute().body()
                postToUiThread(this) {
                    if (view.isActive && body != null) {
                        val context = view.viewContext
                        if (context == null
                            || !handleErrorCode(
                                context,
                                body.status
                            )
                        ) {
                            // Any status other than 1 is reported with the server's message, and
                            // an empty message when result is null.
                            if (body.status != 1) view.showIncomeFailed(
                                body.status,
                                body.result?.message ?: ""
                            )
                            else {
                                if (body.result == null) {
                                    view.showIncomeFailed(-1, "返回空数据")
                                } else {
                                    // Missing parts become empty strings, so a tip "Copy" with a
                                    // null short_url shows "Copy\n".
                                    view.showTip((body.result?.tip ?: "") + "\n" + (body.result?.short_url ?: ""))
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread(this) {
                    if (view.isActive) view.showIncomeFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

    override fun start() {
        if (!checkPreconditions()) return

        // Same success rule as hideRefresh: only status 1 with a non-null result reaches
        // showProfit, and the failure paths use showWithdrawFailed.
        val call = shareService!!.requestProfitInfo()
        doSend(call) {
            try {
                val body = call.execute().body()
                postToUiThread(this) {
                    if (view.isActive && body != null) {
                        val context = view.viewContext
                        if (context == null
                            || !handleErrorCode(
                                context,
                                body.status
                            )
                        ) {
                            if (body.status != 1) view.showWithdrawFailed(
                                body.status,
                                body.result?.message ?: ""
                            )
                            else {
                                if (body.result == null) {
                                    view.showWithdrawFailed(-1, "返回空数据")
                                } else {
                                    view.showProfit(body.result!!)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                postToUiThread(this) {
                    // Exceptions are reported with status -1, the same code used for a null
                    // result, so the two cases can't be told apart by status alone.
                    if (view.isActive) view.showWithdrawFailed(-1, "加载出错:" + e.message)
                    e.printStackTrace()
                }
            }
        }
    }

}
