/*
 * Drives a home-screen view by sending network requests and routing their results back to it.
 * Every entry point first calls prepareServices, which stops when the view reports no network and
 * otherwise lazily builds each Retrofit service from the shared RetrofitClient. Only then is a
 * call built and handed to doSend. Most requests get a task object that receives this presenter (a
 * few also as a second argument). Three entry points instead pass an inline block that executes
 * the call synchronously and posts the outcome to the UI thread, touching the view only while it
 * reports itself active.
 */
package com.garderio.maiduopi.presenter

import android.util.Log
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.api.CategoryApi
import com.garderio.maiduopi.api.CouponApi
import com.garderio.maiduopi.api.FlashSaleApi
import com.garderio.maiduopi.api.HomeApi
import com.garderio.maiduopi.api.RedPacketApi
import com.garderio.maiduopi.api.ShopApi
import com.garderio.maiduopi.api.SignInApi
import com.garderio.maiduopi.api.VipApi2
import com.garderio.maiduopi.api.VipApi3
import com.garderio.maiduopi.mvp.contract.AppView
import com.garderio.maiduopi.mvp.contract.HomeView2
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newbase.util.doSend
import com.garderio.maiduopi.newbase.util.postToUiThread

/**
 * Implements AppView, so the view starts each request through the overridden callbacks below. Each
 * callback is fixed to exactly one endpoint.
 */
class HomePresenter2(private val mView: HomeView2) : AppView {
    /**
     * Exposes the wrapped view publicly and read-only. The private mView stays the one reference
     * used internally.
     */
    val view: HomeView2 get() = mView
    /**
     * The service fields start null and are filled by prepareServices. Every !! below relies on
     * prepareServices having returned true just before.
     */
    private var homeApi: HomeApi? = null
    private var redPacketApi: RedPacketApi? = null
    private var signInApi: SignInApi? = null
    private var categoryService: CategoryApi? = null
    private var couponApi: CouponApi? = null
    private var vipApi: VipApi2? = null
    private var flashSaleService: FlashSaleApi? = null
    private var shopApi: ShopApi? = null
    private var vipGoodsService: VipApi3? = null

    init {
        // Registration happens during construction, so the view already holds this presenter
        // before any callback can be invoked.
        mView.setPresenter(this)
    }

    // Returns false when offline; otherwise creates the services on first use and fills in the device id.
    private fun prepareServices(): Boolean {
        val ctx = mView.viewContext
        // A null context skips the network check entirely, so services are still built and the
        // request still goes out.
        if (ctx != null && !NetworkUtils.isNetworkAvailable(ctx)) {
            mView.showNoNetwork()
            return false
        }
        // The elvis keeps an existing proxy, so each service is created at most once per
        // presenter. Later calls only repeat the network check.
        homeApi = homeApi ?: RetrofitClient.getRetrofit().create(HomeApi::class.java)
        redPacketApi = redPacketApi ?: RetrofitClient.getRetrofit().create(RedPacketApi::class.java)
        signInApi = signInApi ?: RetrofitClient.getRetrofit().create(SignInApi::class.java)
        categoryService = categoryService ?: RetrofitClient.getRetrofit().create(CategoryApi::class.java)
        couponApi = couponApi ?: RetrofitClient.getRetrofit().create(CouponApi::class.java)
        vipApi = vipApi ?: RetrofitClient.getRetrofit().create(VipApi2::class.java)
        flashSaleService = flashSaleService ?: RetrofitClient.getRetrofit().create(FlashSaleApi::class.java)
        shopApi = shopApi ?: RetrofitClient.getRetrofit().create(ShopApi::class.java)
        vipGoodsService = vipGoodsService ?: RetrofitClient.getRetrofit().create(VipApi3::class.java)
        // The device id is loaded only while it is empty. With a null context it stays empty and
        // loading is retried on the next request.
        if (AppLog.deviceId.isEmpty()) {
            val dc = mView.viewContext
            AppLog.deviceId = dc?.let { AppLog.loadDeviceId(it) } ?: ""
        }
        return true
    }

    override fun onStart() {
        if (!prepareServices()) return
        // This is non-null here because prepareServices returned true above.
        vipApi!!.getDefaultCardGoods().let { call ->
            val task = VipStatusTask(call, this)
            doSend(call, null, task)
        }
    }

    override fun onStop() {
        if (!prepareServices()) return
        redPacketApi!!.requestOpenCheck().let { call ->
            val task = SimpleActionTask(call, this)
            doSend(call, null, task)
        }
    }

    override fun onDestroy() {
        if (!prepareServices()) return
        shopApi!!.requestStock().let { call ->
            val task = UserInfoLoader(call, this, this)
            doSend(call, null, task)
        }
    }

    override fun loadVipGoods() {
        if (!prepareServices()) return
        vipGoodsService!!.getVipGoods(0).let { call ->
            val task = VipGoodsRequest(call, this)
            doSend(call, null, task)
        }
    }

    override fun onClick() {
        if (!prepareServices()) return
        couponApi!!.checkHasCoupon().let { call ->
            doSend(call, null) {
                try {
                    val response = call.execute().body()
                    postToUiThread(this) {
                        if (mView.isActive && response != null) {
                            val ctx = mView.viewContext
                            // handleErrorCode gets the first say on the status. Only when it
                            // returns false, or there is no context, does the view see the result:
                            // status 1 turns refreshing on, any other status turns it off.
                            if (ctx == null || !handleErrorCode(ctx, response.status)) {
                                mView.setRefreshing(response.status == 1)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception, including one thrown by execute(), reaches the view as code
                    // -1 with the full stack trace text appended to the message.
                    postToUiThread(this) {
                        if (mView.isActive) {
                            mView.showErrorMessage(-1, "加载出错:" + Log.getStackTraceString(ex))
                        }
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onBack() {
        if (!prepareServices()) return
        homeApi!!.requestIsNewMember().let { call ->
            val task = NewMemberCheckLoader(call, this, this)
            doSend(call, null, task)
        }
    }

    override fun onHide() {
        if (!prepareServices()) return
        // The view's user name is sent as the request argument.
        categoryService!!.getSonCategories(mView.getUserName()).let { call ->
            val task = CategoryLoader(call, this, this)
            doSend(call, null, task)
        }
    }

    override fun onChange() {
        if (!prepareServices()) return
        // The current page comes from the view at call time, so the view must update it before
        // calling again to get the next page.
        homeApi!!.getRecommendGoods(mView.getPage()).let { call ->
            val task = HomeLoader(call, this, this)
            doSend(call, null, task)
        }
    }

    override fun onSelect() {
        if (!prepareServices()) return
        categoryService!!.getFirstLevelCategories().let { call ->
            val task = CategoryRequest(call, this)
            doSend(call, null, task)
        }
    }

    override fun onNext() {
        if (!prepareServices()) return
        // Both the user name and the current page are read from the view when the call is built.
        categoryService!!.getRecommendGoods(mView.getUserName(), mView.getPage()).let { call ->
            val task = HomeLoadTask(call, this)
            doSend(call, null, task)
        }
    }

    override fun start() {
        if (!prepareServices()) return
        homeApi!!.getHome().let { call ->
            val task = HomeRequest(call, this)
            doSend(call, null, task)
        }
    }

    override fun onPrev() {
        if (!prepareServices()) return
        homeApi!!.requestCheckIsNewInvitation().let { call ->
            doSend(call, null) {
                try {
                    val response = call.execute().body()
                    postToUiThread(this) {
                        if (mView.isActive && response != null) {
                            val ctx = mView.viewContext
                            if (ctx == null || !handleErrorCode(ctx, response.status)) {
                                // Here status 0 counts as true, unlike onClick and showText, which
                                // test for 1. The display name falls back from nickname to mobile
                                // to an empty string.
                                mView.showUserInfo(
                                    response.status == 0,
                                    response.result?.userInfo?.avatar ?: "",
                                    response.result?.userInfo?.nickname ?: response.result?.userInfo?.mobile ?: ""
                                )
                            }
                        }
                    }
                } catch (ex: Exception) {
                    postToUiThread(this) {
                        if (mView.isActive) {
                            // On failure the view gets empty user info with a false flag rather
                            // than an error message.
                            mView.showUserInfo(false, "", "")
                        }
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onReload() {
        if (!prepareServices()) return
        // The tag is "1", "2" or "3", drawn uniformly on each call, while the second argument is
        // always 1.
        val tag = (1..3).random().toString()
        flashSaleService!!.getSnapupGoods(tag, 1).let { call ->
            val task = FlashSaleLoader(call, this, this)
            doSend(call, null, task)
        }
    }

    override fun onClose() {
        if (!prepareServices()) return
        signInApi!!.checkSignIn().let { call ->
            val task = RewardTask(call, this)
            doSend(call, null, task)
        }
    }

    override fun onOpen() {
        if (!prepareServices()) return
        homeApi!!.requestVersionInfo().let { call ->
            val task = CheckVersionTask(call, this)
            doSend(call, null, task)
        }
    }

    /**
     * This is not an override, so it is reachable only through a HomePresenter2 reference, not
     * through AppView.
     */
    fun reload() {
        if (!prepareServices()) return
        redPacketApi!!.getFirstRedPacketPage().let { call ->
            val task = OpenPacketTask(call, this)
            doSend(call, null, task)
        }
    }

    override fun showText(code: String) {
        if (!prepareServices()) return
        // The code string is passed unchanged as the bind request argument.
        homeApi!!.requestBindOpenId(code).let { call ->
            doSend(call, null) {
                try {
                    val response = call.execute().body()
                    postToUiThread(this) {
                        if (mView.isActive && response != null) {
                            val ctx = mView.viewContext
                            if (ctx == null || !handleErrorCode(ctx, response.status)) {
                                // Status 1 refreshes the home screen. Any other status that
                                // handleErrorCode leaves alone, for example 0, goes to
                                // showAdFailed with the result message or an empty string.
                                if (response.status != 1) {
                                    mView.showAdFailed(response.status, response.result?.message ?: "")
                                } else {
                                    mView.onRefreshHome()
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    postToUiThread(this) {
                        if (mView.isActive) {
                            // Exceptions use the same -1 code and stack-trace message as in
                            // onClick, but are routed to showAdFailed.
                            mView.showAdFailed(-1, "加载出错:" + Log.getStackTraceString(ex))
                        }
                        ex.printStackTrace()
                    }
                }
            }
        }
    }
}
