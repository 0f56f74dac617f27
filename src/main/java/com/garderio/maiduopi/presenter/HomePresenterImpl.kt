/*
 * Presenter for the home screen that turns each load request into a Retrofit call, runs it through
 * AsyncTasks, and hands the parsed body back to one HomeView success or failure method. Every
 * entry point first calls ensureReady, which stops on a dead network and otherwise lazily builds
 * the four shared API clients and fills AppLog's device id. Each result callback follows the same
 * gate order: view still active, non-null body, handleErrorCode, status equal to 1, then non-null
 * result. loadGoods can chain into bindCard for a second request, and loadRecommendShops stores
 * the returned messages through LitePal off the UI thread.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.api.HomeApi
import com.garderio.maiduopi.api.MessageApi
import com.garderio.maiduopi.api.ShopApi
import com.garderio.maiduopi.api.VipApi2
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.HomePresenter
import com.garderio.maiduopi.mvp.contract.HomeView
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newnet.model.ActiveMsgModel
import com.garderio.maiduopi.newnet.model.PublishMsgModel
import org.litepal.LitePal

/**
 * Holds one HomeView for its whole life, and every callback reads isActive and viewContext when
 * the result arrives, not when the request was sent.
 */
class HomePresenterImpl(mView: HomeView) : HomePresenter {

    private val view: HomeView = mView
    /**
     * Each client stays null until the first ensureReady that passes the network check and is then
     * reused; the !! at each call site relies on ensureReady having returned true just before.
     */
    private var orderApi: ShopApi? = null
    private var homeApi: HomeApi? = null
    private var shopApi: VipApi2? = null
    private var publishApi: MessageApi? = null

    init {
        // Registers with the view during construction, so the view can call back into this
        // presenter as soon as the object exists.
        view.setPresenter(this)
    }

    /**
     * Returns false only when a context exists and reports no network; with a null viewContext the
     * network check is skipped entirely and the clients are still built, so the request goes
     * ahead.
     */
    private fun ensureReady(): Boolean {
        // Stop before any request while the device is offline.
        view.viewContext?.let { ctx ->
            if (!NetworkUtils.isNetworkAvailable(ctx)) {
                view.showNoNetwork()
                return false
            }
        }
        // Clients are created one at a time on first use, so later calls reuse the same instances
        // instead of asking Retrofit again.
        if (orderApi == null) {
            orderApi = RetrofitClient.retrofit.create(ShopApi::class.java)
        }
        if (homeApi == null) {
            homeApi = RetrofitClient.retrofit.create(HomeApi::class.java)
        }
        if (shopApi == null) {
            shopApi = RetrofitClient.retrofit.create(VipApi2::class.java)
        }
        if (publishApi == null) {
            publishApi = RetrofitClient.retrofit.create(MessageApi::class.java)
        }
        // The device id is loaded only while AppLog still holds an empty one; if viewContext is
        // null an empty string is stored, so the next ensureReady tries to load it again.
        if (AppLog.deviceId.isEmpty()) {
            val did = view.viewContext?.let { ctx -> AppLog.loadDeviceId(ctx) } ?: ""
            AppLog.setDeviceId(did)
        }
        return true
    }

    /**
     * Requests the invitation code and passes it to showNotice, with a null code shown as an empty
     * string.
     */
    override fun loadUserInfo() {
        if (!ensureReady()) return
        val call = orderApi!!.requestInvitationCode()
        // call.execute() is Retrofit's blocking call, so it runs inside the executeAsync block,
        // and every view method is reached only through postToUiThread.
        AsyncTasks.executeAsync(call) {
            try {
                val res = call.execute()
                val response = res.body()
                AsyncTasks.postToUiThread(it) {
                    // Results that arrive after the view went inactive are dropped without any
                    // view call.
                    if (!view.isActive) return@postToUiThread
                    // A null body is reported to the view with the HTTP status code.
                    if (response == null) {
                        view.showHomeFailed(res.code(), "\u83b7\u53d6\u5931\u8d25")
                        return@postToUiThread
                    }
                    val vc = view.viewContext
                    // When handleErrorCode reports the status as handled, nothing else is shown;
                    // with no context this check is skipped and the status falls through to the
                    // checks below.
                    if (vc != null && handleErrorCode(vc, response.status)) return@postToUiThread
                    // Only status 1 counts as success; any other status goes to the view along
                    // with the server's message, or the fixed fallback text when result is null.
                    if (response.status != 1) {
                        val msg = response.result?.message ?: "\u83b7\u53d6\u5931\u8d25"
                        view.showHomeFailed(response.status, msg)
                        return@postToUiThread
                    }
                    // A success status with no result is still a failure, reported with code -1 so
                    // it differs from server status codes.
                    if (response.result == null) {
                        view.showHomeFailed(-1, "\u8fd4\u56de\u7a7a\u6570\u636e")
                        return@postToUiThread
                    }
                    val code = response.result!!.invite_code
                    view.showNotice(code ?: "")
                }
            } catch (e: Exception) {
                // Network and parsing exceptions land here with code -1 and the full stack trace
                // appended to the message; printStackTrace runs even when the view is inactive.
                AsyncTasks.postToUiThread(it) {
                    if (view.isActive) {
                        view.showHomeFailed(
                            -1,
                            "\u52a0\u8f7d\u51fa\u9519:" + Log.getStackTraceString(e)
                        )
                    }
                    e.printStackTrace()
                }
            }
        }

    }


    /**
     * Loads a page of recommended shops for the page number the view reports at call time.
     */
    override fun loadShops() {
        if (!ensureReady()) return
        // view.getPage() is read when the request is built, so later page changes do not affect a
        // request already in flight.
        val call = orderApi!!.requestRecommendShop(view.getPage())
        AsyncTasks.executeAsync(call) {
            try {
                val res = call.execute()
                val response = res.body()
                AsyncTasks.postToUiThread(it) {
                    if (!view.isActive) return@postToUiThread
                    // Unlike loadUserInfo, a null body here is ignored silently, so the view gets
                    // neither data nor a failure.
                    if (response == null) return@postToUiThread
                    val vc = view.viewContext
                    if (vc != null && handleErrorCode(vc, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        val msg = response.result?.message ?: ""
                        view.showRecommendShopsFailed(response.status, msg)
                        return@postToUiThread
                    }
                    if (response.result == null) {
                        view.showRecommendShopsFailed(-1, "\u8fd4\u56de\u7a7a\u6570\u636e")
                        return@postToUiThread
                    }
                    val goods = response.result!!.list
                    // A null list becomes an empty array, so a successful reply with no items
                    // reaches showRecommendShops rather than a failure method.
                    view.showRecommendShops(goods ?: emptyArray())
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(it) {
                    if (view.isActive) {
                        view.showRecommendShopsFailed(
                            -1,
                            "\u52a0\u8f7d\u51fa\u9519:" + Log.getStackTraceString(e)
                        )
                    }
                    e.printStackTrace()
                }
            }
        }

    }


    /**
     * Requests personal data and shows the whole result through showUserInfo; every failure path
     * reports through showRecommendGoodsFailed.
     */
    override fun loadPublish() {
        if (!ensureReady()) return
        val call = orderApi!!.requestPersonalData()
        AsyncTasks.executeAsync(call) {
            try {
                val res = call.execute()
                val response = res.body()
                AsyncTasks.postToUiThread(it) {
                    if (!view.isActive) return@postToUiThread
                    if (response == null) return@postToUiThread
                    val vc = view.viewContext
                    if (vc != null && handleErrorCode(vc, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        val msg = response.result?.message ?: ""
                        view.showRecommendGoodsFailed(response.status, msg)
                        return@postToUiThread
                    }
                    if (response.result == null) {
                        view.showRecommendGoodsFailed(-1, "\u8fd4\u56de\u7a7a\u6570\u636e")
                        return@postToUiThread
                    }
                    view.showUserInfo(response.result!!)
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(it) {
                    if (view.isActive) {
                        view.showRecommendGoodsFailed(
                            -1,
                            "\u52a0\u8f7d\u51fa\u9519:" + Log.getStackTraceString(e)
                        )
                    }
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Fetches recommended goods for the current page and shows both the total and the list.
     */
    override fun loadVip() {
        if (!ensureReady()) return
        val call = homeApi!!.getRecommendGoods(view.getPage())
        AsyncTasks.executeAsync(call) {
            try {
                val res = call.execute()
                val response = res.body()
                AsyncTasks.postToUiThread(it) {
                    if (!view.isActive) return@postToUiThread
                    if (response == null) return@postToUiThread
                    val vc = view.viewContext
                    if (vc != null && handleErrorCode(vc, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        val msg = response.result?.message ?: ""
                        view.showRecommendFailed(response.status, msg)
                        return@postToUiThread
                    }
                    if (response.result == null) {
                        view.showRecommendFailed(-1, "\u8fd4\u56de\u7a7a\u6570\u636e")
                        return@postToUiThread
                    }
                    // Missing fields are defaulted rather than treated as errors: a null total
                    // becomes "0" and a null list an empty array.
                    view.showGoods(
                        response.result!!.total ?: "0",
                        response.result!!.list ?: emptyArray()
                    )
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(it) {
                    if (view.isActive) {
                        view.showRecommendFailed(
                            -1,
                            "\u52a0\u8f7d\u51fa\u9519:" + Log.getStackTraceString(e)
                        )
                    }

                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Fetches default card goods; the sign field of the result decides whether a second request is
     * needed before anything is shown.
     */
    override fun loadGoods() {
        if (!ensureReady()) return
        val call = shopApi!!.getDefaultCardGoods()
        AsyncTasks.executeAsync(call) {
            try {
                val res = call.execute()
                val response = res.body()
                AsyncTasks.postToUiThread(it) {
                    if (!view.isActive) return@postToUiThread
                    if (response == null) return@postToUiThread
                    val vc = view.viewContext
                    if (vc != null && handleErrorCode(vc, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        val msg = response.result?.message ?: ""
                        view.showPublishFailed(response.status, msg)
                        return@postToUiThread
                    }
                    if (response.result == null) {
                        view.showPublishFailed(-1, "\u8fd4\u56de\u7a7a\u6570\u636e")
                        return@postToUiThread
                    }
                    // With sign equal to 1 nothing is shown yet and bindCard takes over with the
                    // card id, or an empty id when cardId is null; any other sign shows the result
                    // directly.
                    if (response.result!!.sign == 1) {
                        bindCard(response.result!!.cardId ?: "")
                    } else {
                        view.showVip(response.result!!)
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(it) {
                    if (view.isActive) {
                        view.showPublishFailed(
                            -1,
                            "\u52a0\u8f7d\u51fa\u9519:" + Log.getStackTraceString(e)
                        )
                    }

                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Requests publish messages, shows them at most when the stored date differs from today, and
     * always queues them for storage.
     */
    override fun loadRecommendShops() {
        if (!ensureReady()) return
        val call = publishApi!!.requestPublishMsg()
        AsyncTasks.executeAsync(call) {
            try {
                val res = call.execute()
                val response = res.body()
                AsyncTasks.postToUiThread(it) {
                    if (!view.isActive) return@postToUiThread
                    if (response == null) return@postToUiThread
                    val vc = view.viewContext
                    if (vc != null && handleErrorCode(vc, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        val msg = response.result?.message ?: ""
                        view.showVipFailed(response.status, msg)
                        return@postToUiThread
                    }
                    if (response.result == null) {
                        view.showVipFailed(-1, "\u8fd4\u56de\u7a7a\u6570\u636e")
                        return@postToUiThread
                    }
                    val model = response.result!!
                    // The date string built here must match the one savePublishMsg stamps on
                    // stored records, because the comparison below is a plain string equality.
                    val date = ClipboardHelper.currentDate().toString()
                    // Only the most recently stored ActiveMsgModel is consulted, and null when the
                    // table is empty.
                    val activeMsgModel = LitePal.findLast(ActiveMsgModel::class.java)
                    // The Elvis binds before ==, so a missing record compares today's date against
                    // an empty string and the messages are shown unless the date string is itself
                    // empty; a record already dated today means save only, without showing.
                    if (date == activeMsgModel?.getDate ?: "") {
                        savePublishMsg(model)
                    } else {
                        // The view is updated before the save is queued, so it never waits on the
                        // database write.
                        view.showPublishMsg(model)
                        savePublishMsg(model)
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(it) {
                    if (view.isActive) {
                        view.showVipFailed(
                            -1,
                            "\u52a0\u8f7d\u51fa\u9519:" + Log.getStackTraceString(e)
                        )
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun loadRecommendGoods() {
        if (!ensureReady()) return
        // Always requests page 1, regardless of view.getPage().
        val call = orderApi!!.requestFollowedShops(1)
        AsyncTasks.executeAsync(call) {
            try {
                val res = call.execute()
                val response = res.body()
                AsyncTasks.postToUiThread(it) {
                    if (!view.isActive) return@postToUiThread
                    if (response == null) return@postToUiThread
                    val vc = view.viewContext
                    if (vc != null && handleErrorCode(vc, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        val msg = response.result?.message ?: ""
                        view.showShopFailed(response.status, msg)
                        return@postToUiThread
                    }
                    if (response.result == null) {
                        view.showShopFailed(-1, "\u8fd4\u56de\u7a7a\u6570\u636e")
                        return@postToUiThread
                    }
                    view.showShops(response.result!!)
                }
            } catch (e: Exception) {
                // Exceptions here use code -2 instead of -1, so the view can tell a thrown error
                // from a success reply with no result.
                AsyncTasks.postToUiThread(it) {
                    if (view.isActive) {
                        view.showShopFailed(
                            -2,
                            "\u52a0\u8f7d\u51fa\u9519:" + Log.getStackTraceString(e)
                        )
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends shopId and isFavorite to followShop unchanged; success carries no data to show and
     * only calls hideLoading.
     */
    override fun saveProfile(shopId: String, isFavorite: String) {
        if (!ensureReady()) return
        val call = orderApi!!.followShop(shopId, isFavorite)

        AsyncTasks.executeAsync(call) {
            try {
                val res = call.execute()
                val response = res.body()
                AsyncTasks.postToUiThread(it) {
                    if (!view.isActive) return@postToUiThread
                    if (response == null) return@postToUiThread
                    val vc = view.viewContext
                    if (vc != null && handleErrorCode(vc, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        // This method's fallback text for a failed status differs from the one
                        // used by the load methods.
                        val msg = response.result?.message ?: "\u5173\u6ce8\u5931\u8d25"
                        view.showGoodsFailed(response.status, msg)
                        return@postToUiThread
                    }
                    if (response.result == null) {
                        view.showGoodsFailed(-1, "\u8fd4\u56de\u7a7a\u6570\u636e")
                        return@postToUiThread
                    }
                    view.hideLoading()
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(it) {
                    if (view.isActive) {
                        view.showGoodsFailed(
                            -1,
                            "\u52a0\u8f7d\u51fa\u9519:" + Log.getStackTraceString(e)
                        )
                    }

                    e.printStackTrace()
                }
            }
        }

    }


    /**
     * Second step of loadGoods for sign equal to 1; it reruns ensureReady, which finds the clients
     * already built, and reports failures through the same showPublishFailed as loadGoods.
     */
    private fun bindCard(cardId: String) {
        if (!ensureReady()) return
        val call = shopApi!!.requestMineVip(cardId)
        AsyncTasks.executeAsync(call) {
            try {
                val res = call.execute()
                val response = res.body()
                AsyncTasks.postToUiThread(it) {
                    if (!view.isActive) return@postToUiThread
                    if (response == null) return@postToUiThread
                    val vc = view.viewContext
                    if (vc != null && handleErrorCode(vc, response.status)) return@postToUiThread
                    if (response.status != 1) {
                        val msg = response.result?.message ?: ""
                        view.showPublishFailed(response.status, msg)
                        return@postToUiThread
                    }
                    if (response.result == null) {
                        view.showPublishFailed(-1, "\u8fd4\u56de\u7a7a\u6570\u636e")
                        return@postToUiThread
                    }
                    val vipModel = response.result!!
                    // The returned model is marked with sign 1 before showVip, so the view sees
                    // the bound state whatever sign the server sent.
                    vipModel.sign = 1
                    view.showVip(vipModel)
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(it) {
                    if (view.isActive) {
                        view.showPublishFailed(
                            -1,
                            "\u52a0\u8f7d\u51fa\u9519:" + Log.getStackTraceString(e)
                        )
                    }

                    e.printStackTrace()
                }
            }
        }

    }


    /**
     * Runs the storage work through AsyncTasks with this presenter as the owner, so the database
     * writes stay off the UI callback; a null msgArray stores nothing.
     */
    private fun savePublishMsg(model: PublishMsgModel) = AsyncTasks.executeAsync(this) {
        model.msgArray?.run {
            this.forEach {
                // Each message gets today's date string, the same format loadRecommendShops
                // compares against the last stored record on its next run.
                it.getDate = ClipboardHelper.currentDate().toString()
                // saveOrUpdate matches existing rows on intro and endTime, so reloading the same
                // messages updates those rows instead of adding duplicates, and a message with a
                // new pair adds a row.
                it.saveOrUpdate("intro=? and endTime=?", it.intro, it.endTime)
            }

        }
    }
}
