/*
 * Fetches five kinds of recharge and commission data from RechargeApi and hands each result to the
 * bound BonusFreeView. Each public show method first runs checkAndPrepare, which can stop the
 * request when the network is down and otherwise creates the API service and fills in the device
 * id. It then builds one Retrofit call, runs it with execute() inside AsyncTasks.executeAsync, and
 * posts the outcome through AsyncTasks.postToUiThread. Every posted block follows the same order:
 * it skips the result if the view is inactive or the body is null, lets handleErrorCode consume
 * the status, and then picks the success or failure callback for that request. All five requests
 * share apiService and the view.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.api.RechargeApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.BaseView
import com.garderio.maiduopi.mvp.contract.BonusFreeView
import com.garderio.maiduopi.mvp.contract.StatusView
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils

class BonusPresenter//这里其实就是将Presenter和对应的View建立起绑定关系
// 构造函数
    (// 持有View接口的对象
        private val mView: BonusFreeView
) : StatusView {
    // Created on first use in checkAndPrepare and then reused by every request, so each show
    // method must call checkAndPrepare before it dereferences this field with !!.
    private var apiService: RechargeApi? = null


    init {
        this.mView.setPresenter(this)

    }

    // Returns false only when a context exists and NetworkUtils reports no network, after telling
    // the view; with a null context the network check is skipped and the request goes ahead.
    private fun checkAndPrepare(): Boolean {
        // The view is read through its BaseView supertype, which supplies viewContext and
        // showNoNetwork.
        val view: BaseView<*> = mView
        val viewContext = view.viewContext
        if (viewContext != null && !NetworkUtils.isNetworkAvailable(viewContext)) {
            view.showNoNetwork()
            return false
        }

        if (apiService == null) {
            apiService = RetrofitClient.getRetrofit().create(RechargeApi::class.java)
        }

        // Loads the device id only while it is still empty; with no view context the id is set to
        // empty, so the next call tries to load it again.
        if (AppLog.getDeviceId().isEmpty()) {
            val context = mView.viewContext
            val id = context?.let { AppLog.loadDeviceId(it) } ?: ""
            AppLog.setDeviceId(id)
        }

        return true
    }

    // Requests capital details for the given page; status 1 with a result goes to
    // showCapitalDetails, and anything else goes to showRecommendError.
    override fun showStep(page: Int) {
        if (!checkAndPrepare()) {
            return
        }
        val call = apiService!!.requestCapitalDetails(page)
        // execute() is Retrofit's blocking call, so the response is read inside this block and
        // then handed to postToUiThread together with the doSend value the block received.
        AsyncTasks.executeAsync(call) { doSend ->
            try {
                // Retrofit's body() is null for a non-successful HTTP response; in that case the
                // posted block does nothing and the view gets no callback at all.
                val bonusFreeModelBaseResponse = call.execute().body()
                AsyncTasks.postToUiThread(doSend) {
                    // The isActive check drops results that arrive after the view is no longer
                    // active, so no callback reaches that view.
                    if (this@BonusPresenter.mView.isActive() && bonusFreeModelBaseResponse != null) {
                        val context = this@BonusPresenter.mView.viewContext
                        // When handleErrorCode returns true the status has been dealt with there,
                        // and neither the success nor the failure callback runs.
                        if (context != null && handleErrorCode(context, bonusFreeModelBaseResponse.status)) {
                            return@postToUiThread
                        }
                        // Status 1 marks success, but a success with a null result is still
                        // reported as a failure with code -1; for example, status 1 with result
                        // null gives showRecommendError(-1, fixed message).
                        if (bonusFreeModelBaseResponse.status == 1) {
                            if (bonusFreeModelBaseResponse.result == null) {
                                this@BonusPresenter.mView.showRecommendError(-1, "返回空数据")
                            } else
                                this@BonusPresenter.mView.showCapitalDetails(bonusFreeModelBaseResponse.result!!)
                        } else {
                            // Any other status is passed on as the error code, with the result's
                            // message or an empty string when result is null; for example, status
                            // 3 with no result gives showRecommendError(3, "").
                            this@BonusPresenter.mView.showRecommendError(bonusFreeModelBaseResponse.status, bonusFreeModelBaseResponse.result?.message ?: "")
                        }
                    }
                }

            } catch (e: Exception) {
                // Exceptions thrown by execute() land here and are reported with code -1 plus the
                // full stack trace text; printStackTrace runs even when the view is inactive.
                AsyncTasks.postToUiThread(doSend) {
                    if (this@BonusPresenter.mView.isActive()) {
                        this@BonusPresenter.mView.showRecommendError(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    // Same flow as showStep, here for getRechargeGoodsList: success goes to showRecommendGoods,
    // and every failure, including -1 for a null result or an exception, goes to
    // showCapitalFailed.
    override fun showType(page: Int) {
        if (!checkAndPrepare()) {
            return
        }
        val call = apiService!!.getRechargeGoodsList(page)
        AsyncTasks.executeAsync(call) { doSend ->
            try {
                val bonusFreeModelBaseResponse = call.execute().body()
                AsyncTasks.postToUiThread(doSend) {
                    if (this@BonusPresenter.mView.isActive() && bonusFreeModelBaseResponse != null) {
                        val context = this@BonusPresenter.mView.viewContext
                        if (context != null && handleErrorCode(context, bonusFreeModelBaseResponse.status)) {
                            return@postToUiThread
                        }
                        if (bonusFreeModelBaseResponse.status == 1) {
                            if (bonusFreeModelBaseResponse.result == null) {
                                this@BonusPresenter.mView.showCapitalFailed(-1, "返回空数据")
                            } else
                                this@BonusPresenter.mView.showRecommendGoods(bonusFreeModelBaseResponse.result!!)
                        } else {
                            this@BonusPresenter.mView.showCapitalFailed(bonusFreeModelBaseResponse.status, bonusFreeModelBaseResponse.result?.message ?: "")
                        }
                    }
                }

            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend) {
                    if (this@BonusPresenter.mView.isActive()) {
                        this@BonusPresenter.mView.showCapitalFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    // Same flow for requestRechargeCapital with the given page, reporting to showBonusBill on
    // success and to showDetailFailed otherwise.
    override fun showLevel(page: Int) {
        if (!checkAndPrepare()) {
            return
        }
        val call = apiService!!.requestRechargeCapital(page)
        AsyncTasks.executeAsync(call) { doSend ->
            try {
                val response = call.execute().body()
                AsyncTasks.postToUiThread(doSend) {
                    if (this@BonusPresenter.mView.isActive() && response != null) {
                        val context = this@BonusPresenter.mView.viewContext
                        if (context != null && handleErrorCode(context, response.status)) {
                            return@postToUiThread
                        }
                        if (response.status == 1) {
                            if (response.result == null) {
                                this@BonusPresenter.mView.showDetailFailed(-1, "返回空数据")
                            } else
                                this@BonusPresenter.mView.showBonusBill(response.result!!)
                        } else {
                            this@BonusPresenter.mView.showDetailFailed(response.status, response.result?.message ?: "")
                        }
                    }
                }

            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend) {
                    if (this@BonusPresenter.mView.isActive()) {
                        this@BonusPresenter.mView.showDetailFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    // Same flow without a page argument, for requestMainHome, reporting to showMainHome on success
    // and to showHomeFailed otherwise.
    override fun showDone() {
        if (!checkAndPrepare()) {
            return
        }
        val call = apiService!!.requestMainHome()
        AsyncTasks.executeAsync(call) { doSend ->
            try {
                val bonusFreeModelBaseResponse = call.execute().body()
                AsyncTasks.postToUiThread(doSend) {
                    if (this@BonusPresenter.mView.isActive() && bonusFreeModelBaseResponse != null) {
                        val context = this@BonusPresenter.mView.viewContext
                        if (context != null && handleErrorCode(context, bonusFreeModelBaseResponse.status)) {
                            return@postToUiThread
                        }
                        if (bonusFreeModelBaseResponse.status == 1) {
                            if (bonusFreeModelBaseResponse.result == null) {
                                this@BonusPresenter.mView.showHomeFailed(-1, "返回空数据")
                            } else
                                this@BonusPresenter.mView.showMainHome(bonusFreeModelBaseResponse.result!!)
                        } else {
                            this@BonusPresenter.mView.showHomeFailed(bonusFreeModelBaseResponse.status, bonusFreeModelBaseResponse.result?.message ?: "")
                        }
                    }
                }

            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend) {
                    if (this@BonusPresenter.mView.isActive()) {
                        this@BonusPresenter.mView.showHomeFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    // Same flow for requestCommissionDetail with the given page, reporting to showCommissionDetail
    // on success and to showFreeFailed otherwise.
    override fun showCount(page: Int) {
        if (!checkAndPrepare()) {
            return
        }
        val call = apiService!!.requestCommissionDetail(page)
        AsyncTasks.executeAsync(call) { doSend ->
            try {
                val bonusFreeModelBaseResponse = call.execute().body()
                AsyncTasks.postToUiThread(doSend) {
                    if (this@BonusPresenter.mView.isActive() && bonusFreeModelBaseResponse != null) {
                        val context = this@BonusPresenter.mView.viewContext
                        if (context != null && handleErrorCode(context, bonusFreeModelBaseResponse.status)) {
                            return@postToUiThread
                        }
                        if (bonusFreeModelBaseResponse.status == 1) {
                            if (bonusFreeModelBaseResponse.result == null) {
                                this@BonusPresenter.mView.showFreeFailed(-1, "返回空数据")
                            } else
                                this@BonusPresenter.mView.showCommissionDetail(bonusFreeModelBaseResponse.result!!)
                        } else {
                            this@BonusPresenter.mView.showFreeFailed(bonusFreeModelBaseResponse.status, bonusFreeModelBaseResponse.result?.message ?: "")
                        }
                    }
                }

            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend) {
                    if (this@BonusPresenter.mView.isActive()) {
                        this@BonusPresenter.mView.showFreeFailed(-1, "加载出错:" + Log.getStackTraceString(e))
                    }
                    e.printStackTrace()
                }
            }
        }
    }
}
