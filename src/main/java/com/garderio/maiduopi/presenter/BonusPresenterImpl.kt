/*
 * Turns page requests into network calls and hands each outcome back to a BonusView. Every public
 * method first runs ensureReady, which checks the network, creates the three Retrofit service
 * proxies on first use and fills in the device id. It then builds one call, executes it
 * synchronously inside the doSend block, and posts the body to the UI thread. There, responses for
 * an inactive view or with no body are dropped, handleErrorCode may consume the status, any status
 * other than 1 or a null result goes to a failure callback, and otherwise a success callback runs.
 * Exceptions reach that same failure callback with code -1.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.BonusApi
import com.garderio.maiduopi.api.HomeApi
import com.garderio.maiduopi.api.RechargeApi
import com.garderio.maiduopi.mvp.contract.ActionView
import com.garderio.maiduopi.mvp.contract.BonusView
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread

/**
 * 奖励相关页面的 Presenter
 * 负责加载数据并把结果交给视图
 */
class BonusPresenterImpl(mView: BonusView) : ActionView{

    /**
     * The view receives every result and failure callback, and its viewContext, isActive and
     * getPage values are read each time they are needed rather than cached.
     */
    private val view: BonusView = mView
    /**
     * The three service proxies stay null until ensureReady first succeeds; the `!!` in each
     * method relies on ensureReady having returned true just before.
     */
    private var dataApi: BonusApi? = null
    private var homeApi: HomeApi? = null
    private var goodApi: RechargeApi? = null

    /**
     * Runs after the property initializers above, so `view` is already set when the presenter
     * registers itself with it during construction.
     */
    init {
        view.setPresenter(this)
    }

    /**
     * 检查网络状态，初始化API，并在需要时加载设备ID。
     * @return 无网络时返回false，否则返回true。
     */
    private fun ensureReady(): Boolean {
        // Always check the network state first.
        val context = view.viewContext
        // A null context skips the network check entirely, and the request still goes ahead.
        if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
            // On the false return, callers exit without creating a call, so no failure callback
            // fires; showNoNetwork is the only signal the view gets.
            view.showNoNetwork()
            return false
        }

        // Each proxy is created once and reused by every later request from this presenter.
        if (dataApi == null) {
            dataApi = RetrofitClient.retrofit.create(BonusApi::class.java)
        }
        if (homeApi == null) {
            homeApi = RetrofitClient.retrofit.create(HomeApi::class.java)
        }
        if (goodApi == null) {
            goodApi = RetrofitClient.retrofit.create(RechargeApi::class.java)
        }
        // The id is loaded only while the stored value is empty; with no context it is set to ""
        // again, so the next call retries the load.
        if (AppLog.getDeviceId().isEmpty()) {
            val appContext = view.viewContext
            AppLog.setDeviceId(appContext?.let { AppLog.loadDeviceId(it) } ?: "")
        }
        return true
    }

    /**
     * Claims a bonus bill by billId. On success, only the null check looks at the result, and the
     * view is told to show its empty list.
     */
    override fun showActionMessage(billId: String) {
        if (!ensureReady()) return
        val call = dataApi!!.requestBonusReceive(billId)
        call.doSend {
            try {
                // Retrofit's body() is null for an unsuccessful HTTP response, so such replies are
                // dropped silently by the check below rather than reported as failures.
                val response = call.execute().body()
                postToUiThread {
                    // Skips any view update once the view is no longer active, for example when
                    // the result arrives after the screen has gone.
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    // A true return from handleErrorCode means that code has been dealt with
                    // centrally; the check is skipped when there is no context.
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    // Status 1 is the only success value; for any other, the server's message is
                    // passed on, or "" when result or message is missing.
                    if (response.status != 1) {
                        view.showRecordsFailed(response.status, response.result?.message ?: "")
                        return@postToUiThread
                    }

                    // Guards the success path. A response with status 1 but no result is reported
                    // with code -1, the same code used for exceptions.
                    if (response.result == null) {
                        view.showRecordsFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    view.showEmptyList()
                }
            } catch (ex: Exception) {
                // Failures from execute() land here and are reported through the same failure
                // callback as server errors.
                postToUiThread {
                    if (view.isActive) {
                        // The full stack trace text becomes part of the message given to the view.
                        val html = Log.getStackTraceString(ex)
                        view.showRecordsFailed(-1, "加载出错:$html")
                    }
                    // Printed even when the view is inactive, so the error is still logged after
                    // the screen has gone.
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun showEmpty() {
        if (!ensureReady()) return
        // The page number is read from the view when the request is built, so the view must update
        // it before calling for the next page.
        val call = homeApi!!.getRecommendGoods(view.getPage())
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    if (response.status != 1) {
                        view.showRecommendFailed(response.status, response.result?.message ?: "")
                        return@postToUiThread
                    }

                    if (response.result == null) {
                        view.showRecommendFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    // A missing list becomes an empty array, so the view never receives null.
                    view.showRecommendSucceed(response.result!!.list ?: emptyArray())
                }
            } catch (ex: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        val html = Log.getStackTraceString(ex)
                        view.showRecommendFailed(-1, "加载出错:$html")
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun showStatus(data: Int) {
        if (!ensureReady()) return
        // Unlike most methods here, a failed status with no message falls back to "获取失败" instead
        // of "".
        val call = dataApi!!.getTuanGoodsList(data)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    if (response.status != 1) {
                        view.showGoodsFailed(response.status, response.result?.message ?: "获取失败")
                        return@postToUiThread
                    }

                    if (response.result == null) {
                        view.showGoodsFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    // Passes the result's goods array, or an empty array when it is absent.
                    view.showBonusGoods(response.result!!.goods ?: emptyArray())
                }
            } catch (ex: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        val html = Log.getStackTraceString(ex)
                        view.showGoodsFailed(-1, "加载出错:$html")
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun showCode(data: Int) {
        if (!ensureReady()) return
        // The whole result object goes to showInviteUsers, not a list field taken from it.
        val call = dataApi!!.requestBonusInviteUsers(data)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    if (response.status != 1) {
                        view.showChanceFailed(response.status, response.result?.message ?: "")
                        return@postToUiThread
                    }

                    if (response.result == null) {
                        view.showChanceFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    view.showInviteUsers(response.result!!)
                }
            } catch (ex: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        val html = Log.getStackTraceString(ex)
                        view.showChanceFailed(-1, "加载出错:$html")
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun showProgress(data1: Int, data2: Int) {
        if (!ensureReady()) return
        // Both integers are forwarded to requestBonusBillList in the order received.
        val call = dataApi!!.requestBonusBillList(data1, data2)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    if (response.status != 1) {
                        view.showBonusFailed(response.status, response.result?.message ?: "")
                        return@postToUiThread
                    }

                    if (response.result == null) {
                        view.showBonusFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    // An absent list becomes an empty array before it reaches showBonusBills.
                    view.showBonusBills(response.result!!.list ?: emptyArray())
                }
            } catch (ex: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        val html = Log.getStackTraceString(ex)
                        view.showBonusFailed(-1, "加载出错:$html")
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun showFinished() {
        if (!ensureReady()) return
        // Takes no arguments; success hands the whole result to showChance, and every failure path
        // uses showRewardFailed.
        val call = dataApi!!.requestBonusChance()
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    if (response.status != 1) {
                        view.showRewardFailed(response.status, response.result?.message ?: "")
                        return@postToUiThread
                    }

                    if (response.result == null) {
                        view.showRewardFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    view.showChance(response.result!!)
                }
            } catch (ex: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        val html = Log.getStackTraceString(ex)
                        view.showRewardFailed(-1, "加载出错:$html")
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun showTitle(goodId: String) {
        if (!ensureReady()) return
        // Success and failure share showBonusGood and showInviteFailed with showHint, so the view
        // cannot tell which of the two requests produced a callback.
        val call = dataApi!!.requestBonusGoodDetail(goodId)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    if (response.status != 1) {
                        view.showInviteFailed(response.status, response.result?.message ?: "获取失败")
                        return@postToUiThread
                    }

                    if (response.result == null) {
                        view.showInviteFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    view.showBonusGood(response.result!!)
                }
            } catch (ex: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        val html = Log.getStackTraceString(ex)
                        view.showInviteFailed(-1, "加载出错:$html")
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun showHint(goodId: String) {
        if (!ensureReady()) return
        // Uses the RechargeApi proxy rather than the bonus API, but reports through the same
        // callbacks as showTitle.
        val call = goodApi!!.requestGoodDetail(goodId)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    if (response.status != 1) {
                        view.showInviteFailed(response.status, response.result?.message ?: "获取失败")
                        return@postToUiThread
                    }

                    if (response.result == null) {
                        view.showInviteFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    view.showBonusGood(response.result!!)
                }
            } catch (ex: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        val html = Log.getStackTraceString(ex)
                        view.showInviteFailed(-1, "加载出错:$html")
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun showItemCount(goodId: String, data2: Int) {
        if (!ensureReady()) return
        // Sends goodId and the second integer to requestBonusJoinUsers; every failure, including
        // exceptions, is reported through showTuanFailed.
        val call = dataApi!!.requestBonusJoinUsers(goodId, data2)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    if (response.status != 1) {
                        view.showTuanFailed(response.status, response.result?.message ?: "")
                        return@postToUiThread
                    }

                    if (response.result == null) {
                        view.showTuanFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    // Only tuaned_people is passed on, as an empty array when it is absent; the
                    // rest of the result is ignored.
                    view.showUsers(response.result!!.tuaned_people ?: emptyArray())
                }
            } catch (ex: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        val html = Log.getStackTraceString(ex)
                        view.showTuanFailed(-1, "加载出错:$html")
                    }
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun showItemTotal(goodId: String, data2: Int) {
        if (!ensureReady()) return
        // Sends the same pair of arguments as showItemCount, but to requestBonusRecordTuan, and
        // reports failures through showRecoverFailed.
        val call = dataApi!!.requestBonusRecordTuan(goodId, data2)
        call.doSend {
            try {
                val response = call.execute().body()
                postToUiThread {
                    if (!view.isActive || response == null) return@postToUiThread

                    val context = view.viewContext
                    if (context != null && handleErrorCode(context, response.status)) return@postToUiThread

                    if (response.status != 1) {
                        view.showRecoverFailed(response.status, response.result?.message ?: "")
                        return@postToUiThread
                    }

                    if (response.result == null) {
                        view.showRecoverFailed(-1, "返回空数据")
                        return@postToUiThread
                    }

                    // As in showItemCount, only tuaned_people reaches the view, here through
                    // showFinishedTuans.
                    view.showFinishedTuans(response.result!!.tuaned_people ?: emptyArray())
                }
            } catch (ex: Exception) {
                postToUiThread {
                    if (view.isActive) {
                        val html = Log.getStackTraceString(ex)
                        view.showRecoverFailed(-1, "加载出错:$html")
                    }
                    ex.printStackTrace()
                }
            }
        }
    }
}
