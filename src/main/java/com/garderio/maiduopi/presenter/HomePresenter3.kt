/*
 * Loads paged messages, paged recommended goods and public messages for a MessageView, and
 * registers itself as the view's presenter on construction. Each load first passes
 * checkPreconditions, which can stop it for lack of network and lazily creates the Retrofit
 * services. It then builds a call and runs it through AsyncTasks.executeAsync. Status 1 with a
 * result counts as success. A missing result maps to a failure callback with code -1, and a null
 * body is ignored.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.api.HomeApi
import com.garderio.maiduopi.api.MessageApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.LoadingView
import com.garderio.maiduopi.mvp.contract.MessageView
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils

/**
 * Each load runs its call through AsyncTasks.executeAsync and posts the outcome back with
 * postToUiThread. Results are discarded once the view is inactive.
 */
class HomePresenter3(private val mView: MessageView) : LoadingView {
    /**
     * Both services stay null until a precondition check passes, so the load methods dereference
     * them only after checkPreconditions returns true.
     */
    private var messageService: MessageApi? = null
    private var homeService: HomeApi? = null

    private val view: MessageView
        get() = mView

    init {
        view.setPresenter(this@HomePresenter3)
    }

    /**
     * 验证条件
     */
    private fun checkPreconditions(): Boolean {
        val c = view.getViewContext()
        // With no context the network check is skipped and loading continues.
        if (c != null && !NetworkUtils.isNetworkAvailable(c)) {
            view.showNoNetwork()
            return false
        }

        if (messageService == null) {
            messageService = RetrofitClient.getRetrofit().create(MessageApi::class.java)
        }
        if (homeService == null) {
            homeService = RetrofitClient.getRetrofit().create(HomeApi::class.java)
        }

        // Fills the shared device id if AppLog has none, loading it from the view's context;
        // without a context, or when loading yields null, an empty id is stored.
        if (AppLog.getDeviceId().isEmpty()) {
            val context = view.getViewContext()
            AppLog.setDeviceId(if (context == null) "" else AppLog.loadDeviceId(context) ?: "")
        }
        return true
    }

    /**
     * 按页获取消息
     */
    override fun showEmptyState() {
        if (!checkPreconditions()) {
            return
        }
        // 其余参数使用默认值
        val d = messageService!!.requestMsgData(page = view.getPage())
        // The same call object is handed to executeAsync and executed inside the block; doSend is
        // the holder that postToUiThread needs to deliver the result.
        AsyncTasks.executeAsync(d) { doSend ->
            try {
                // A non-2xx reply gives a null body, which the check below discards silently.
                val response = d.execute().body()
                AsyncTasks.postToUiThread(doSend, {
                    if (view.isActive() && response != null) {
                        // Any status other than 1 is reported with a fixed text rather than a
                        // server message.
                        if (response.status != 1) {
                            view.showMsgFailed(response.status, "获取失败")
                        } else if (response.result == null) {
                            view.showMsgFailed(-1, "返回空数据")
                        } else {
                            view.showMessages(response.result!!)
                        }
                    }
                })
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend, {
                    if (view.isActive()) {
                        // Only the exception message reaches the view here, not the stack trace.
                        view.showMsgFailed(-1, "加载出错:${e.message}")
                    }
                    e.printStackTrace()
                })
            }
        }
    }

    /**
     * 获取推荐商品
     */
    override fun showContent() {
        if (!checkPreconditions()) {
            return
        }

        val d = homeService!!.getRecommendGoods(view.getPage())
        AsyncTasks.executeAsync(d) { doSend ->
            try {
                val response = d.execute().body()
                AsyncTasks.postToUiThread(doSend, {
                    if (view.isActive() && response != null) {
                        // The first matching branch wins, so a non-1 status is reported even when
                        // result is null; on success a null total becomes "0" and a null list an
                        // empty array.
                        when {
                            response.status != 1 -> view.showRecommendFailed(response.status, response.result?.message ?: "")
                            response.result == null -> view.showRecommendFailed(-1, "返回空数据")
                            else -> view.showGoodsByTotal(response.result!!.total ?: "0", response.result!!.list ?: arrayOf())
                        }
                    }
                })
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend, {
                    if (view.isActive()) {
                        view.showRecommendFailed(-1, "加载出错:${e.message}")
                    }
                    e.printStackTrace()
                })
            }
        }
    }

    /**
     * 获取公共消息
     */
    override fun showLoading() {
        if (!checkPreconditions()) {
            return
        }

        val d = messageService!!.requestPublishMsg()
        AsyncTasks.executeAsync(d) { doSend ->
            try {
                val response = d.execute().body()
                AsyncTasks.postToUiThread(doSend, {
                    if (view.isActive() && response != null) {
                        val context = view.getViewContext()
                        // Unlike the other two loads, this one lets handleErrorCode consume the
                        // status first; without a context it goes straight to the status checks.
                        if (context == null || !handleErrorCode(context, response.status)) {
                            when {
                                // Failures of this load are reported through showDeleteMsgFailed.
                                response.status != 1 -> view.showDeleteMsgFailed(response.status, response.result?.message ?: "")
                                response.result == null -> view.showDeleteMsgFailed(-1, "返回空数据")
                                else -> view.showPublishResult(response.result!!)
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend, {
                    if (view.isActive()) {
                        view.showDeleteMsgFailed(-1, "加载出错:${e.message}")
                    }
                    e.printStackTrace()
                })
            }
        }
    }

}
