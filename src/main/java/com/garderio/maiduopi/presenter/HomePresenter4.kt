/*
 * Presents the home screen's sign-in, recommended goods, coupon check and share-link data by
 * sending one network request per PagingView callback and passing the result to a SignInView2.
 * Each request method first calls ensureReady. It then runs the Retrofit call synchronously inside
 * AsyncTasks.executeAsync and posts the parsed body back with postToUiThread. On the UI thread a
 * response is dropped if the view is inactive or the body is null. handleErrorCode may then
 * consume the status; after that, status 1 is success and any other status goes to a view failure
 * method. Exceptions from the request are reported through a failure method as well.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.CouponApi
import com.garderio.maiduopi.api.HomeApi
import com.garderio.maiduopi.api.RedPacketApi
import com.garderio.maiduopi.api.SignInApi
import com.garderio.maiduopi.mvp.contract.PagingView
import com.garderio.maiduopi.mvp.contract.SignInView2
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newnet.model.GoodModel

class HomePresenter4(mView: SignInView2) : PagingView {

    /**
     * The four Api fields stay null until the first ensureReady. Each is created once and then
     * reused by later requests.
     */
    private var signApi: SignInApi? = null
    private var shareApi: RedPacketApi? = null
    private var homeApi: HomeApi? = null
    private var taskApi: CouponApi? = null
    /**
     * The view is handed this presenter during construction, so it holds a reference before any
     * request is sent.
     */
    private val view: SignInView2 = mView.apply {
        setPresenter(this@HomePresenter4)
    }
    /**
     * 检查网络并初始化所有 Api 与设备 id;无网络时弹出提示并返回 false。
     */
    private fun ensureReady(): Boolean {
        // When viewContext is null the connectivity check is skipped, and the method carries on as
        // if the device were online.
        if (view.viewContext != null
            && !NetworkUtils.isNetworkAvailable(view.viewContext!!)) {
            view.showNoNetwork()
            return false
        }

        if (signApi == null) {
            signApi = RetrofitClient.retrofit.create(SignInApi::class.java)
        }
        if (shareApi == null) {
            shareApi = RetrofitClient.retrofit.create(RedPacketApi::class.java)
        }
            if (homeApi == null){
                homeApi = RetrofitClient.retrofit.create(HomeApi::class.java)
            }

        if (taskApi == null) {
            taskApi = RetrofitClient.retrofit.create(CouponApi::class.java)
        }
        // The device id is loaded only while it is empty. With a null context it is set to an
        // empty string, so the next ensureReady tries again.
        if (AppLog.getDeviceId().isEmpty()) {
            AppLog.setDeviceId(view.viewContext?.let { AppLog.loadDeviceId(it) } ?: "")
        }

        // Returns true even if the device id is still empty; only a detected lack of network stops
        // the caller.
        return true
    }

    override fun onStart() {
        if (!ensureReady()) {
            return
        }
        // The page number is read from the view when the call is built, not when the response
        // arrives.
        val call = homeApi!!.getRecommendGoods(view.getPage())

        AsyncTasks.executeAsync(call) { doSend ->
            try {
                // execute blocks, which is why it runs inside executeAsync. A null body, as
                // Retrofit gives for non-2xx responses, leads to no view update at all.
                val resp = call.execute()
                val body = resp.body()

                AsyncTasks.postToUiThread(doSend) {
                    // Guards against updating a view that is no longer active by the time the
                    // response comes back.
                    if (view.isActive() && body != null) {
                        // A true result from handleErrorCode means the status has already been
                        // handled, so none of the branches below run.
                        if (view.viewContext != null
                            && handleErrorCode(
                                view.viewContext!!,
                                body.status
                            )
                        ) {
                            return@postToUiThread
                        }

                        if (body.status != 1) {
                            val message = body.result?.message ?: ""
                            view.showRecommendFailed(body.status, message)
                        } else if (body.result == null) {
                            view.showRecommendFailed(-1, "返回空数据")
                        } else {
                            val total = body.result!!.total
                            val arr = body.result!!.list
                            // Missing values become "0" and an empty array, so the view never
                            // receives null here.
                            view.showSignInGoods(total ?: "0", arr ?: arrayOf<GoodModel>())
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend) {
                    if (view.isActive()) {
                        view.showRecommendFailed(-1, "加载出错:" + e.message)
                    }
                    // The stack trace is printed whether or not the view is still active.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStop() {
        if (!ensureReady()) {
            return
        }
        // Reuses the network check and Api setup from ensureReady, then asks whether a coupon
        // exists.
        val call = taskApi!!.checkHasCoupon()

        AsyncTasks.executeAsync(call) { doSend ->
            try {
                val resp = call.execute()
                val body = resp.body()

                AsyncTasks.postToUiThread(doSend) {
                    if (view.isActive() && body != null) {
                        if (view.viewContext != null
                            && handleErrorCode(
                                view.viewContext!!,
                                body.status
                            )
                        ) {
                            return@postToUiThread
                        }

                        // Any status other than 1, including error codes not consumed above,
                        // disables sign-in. No failure message is shown in that case.
                        view.setSignInEnabled(body.status == 1)
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend) {
                    if (view.isActive()) {
                        // Only an exception reaches showRecordFailed; non-success statuses are
                        // expressed through setSignInEnabled(false).
                        view.showRecordFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onRefresh() {
        if (!ensureReady()) {
            return
        }
        // Requests a short share link with type 1.
        val call = shareApi!!.getShortLink(type = 1)

        AsyncTasks.executeAsync(call) { doSend ->
            try {
                val resp = call.execute()
                val body = resp.body()

                AsyncTasks.postToUiThread(doSend) {
                    if (view.isActive() && body != null) {
                        if (view.viewContext != null
                            && handleErrorCode(
                                view.viewContext!!,
                                body.status
                            )
                        ) {
                            return@postToUiThread
                        }

                        if (body.status != 1) {
                            val message = body.result?.message ?: ""
                            view.showGoodsFailed(body.status, message)
                        } else if (body.result == null) {
                            view.showGoodsFailed(-1, "返回空数据")
                        } else {
                            val tip = body.result?.tip ?: ""
                            val shorturl = body.result?.short_url ?: ""
                            // The tip and the URL are joined with a newline, e.g. tip "A" and
                            // short_url "B" give "A\nB". A missing part becomes empty, leaving a
                            // bare leading or trailing newline.
                            view.showSignInMessage(tip + "\n" + shorturl)
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend) {
                    if (view.isActive()) {
                        view.showGoodsFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun start() {
        if (!ensureReady()) {
            return
        }

        // Fetches the current sign-in info. stop also reaches this request.
        val call = signApi!!.requestSignInInfo()

        AsyncTasks.executeAsync(call) { doSend ->
            try {
                val response = call.execute()
                val body = response.body()

                AsyncTasks.postToUiThread(doSend) {
                    if (view.isActive() && body != null) {
                        if (view.viewContext != null
                            && handleErrorCode(
                                view.viewContext!!,
                                body.status
                            )
                        ) {
                            return@postToUiThread
                        }

                        if (body.status != 1) {
                            val message = body.result?.message ?: ""
                            view.showSignInFailed(body.status, message)
                        } else if (body.result == null) {
                            view.showSignInFailed(-1, "返回空数据")
                        } else {
                            // The non-null result is passed on whole; the other handlers pick out
                            // individual fields.
                            view.showSignIn(body.result!!)
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend) {
                    if (view.isActive()) {
                        view.showSignInFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    override fun stop() {
        // Delegates to start, so stop sends the sign-in info request again rather than cancelling
        // anything.
        start()
    }

    override fun setRange(from: Int, to: Int) {
        if (!ensureReady()) {
            return
        }

        // from and to are forwarded unchanged to the sign-in request.
        val call = signApi!!.requestSignIn(from, to)

        AsyncTasks.executeAsync(call) { doSend ->
            try {
                val response = call.execute()
                val body = response.body()

                AsyncTasks.postToUiThread(doSend) {
                    if (view.isActive() && body != null) {
                        if (view.viewContext != null
                            && handleErrorCode(
                                view.viewContext!!,
                                body.status
                            )
                        ) {
                            return@postToUiThread
                        }

                        if (body.status != 1) {
                            val message = body.result?.message ?: ""
                            view.showSignFailed(body.status, message)
                        } else if (body.result == null) {
                            view.showSignFailed(-1, "返回空数据")
                        } else {
                            // A missing result or num gives 0, and a missing reward or message
                            // gives an empty string, so showSignInResult always receives non-null
                            // arguments.
                            val number = body.result?.num?.toInt() ?: 0
                            val reward = body.result?.rewardMonty ?: ""
                            val message = body.result?.message ?: ""
                            view.showSignInResult(number, reward, message)
                        }
                    }
                }
            } catch (e: Exception) {
                AsyncTasks.postToUiThread(doSend) {
                    if (view.isActive()) {
                        view.showSignFailed(-1, "加载出错:" + e.message)
                    }
                    e.printStackTrace()
                }
            }
        }
    }


}
