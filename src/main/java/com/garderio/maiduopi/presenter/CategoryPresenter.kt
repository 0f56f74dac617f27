/*
 * Loads category data from CategoryApi for a CategoryView and reports each outcome through the
 * view's show callbacks. Each public entry point first runs checkPrerequisites. That step can stop
 * early when there is no network, and otherwise lazily creates the API client and fills in a
 * missing device id. Each entry point then builds a Retrofit call from view state and hands it to
 * AsyncTasks. The response is posted back with postToUiThread, where view.isActive(), the shared
 * handleErrorCode hook, the status code and the result field decide which view method runs. The
 * four loaders share this structure and differ in endpoint, arguments, result field and callbacks.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.api.CategoryApi
import com.garderio.maiduopi.guard.RetrofitClient
import com.garderio.maiduopi.mvp.guard.handleErrorCode
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.mvp.contract.CategoryView
import com.garderio.maiduopi.mvp.contract.OldCategoryView
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.NetworkUtils
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.GoodModel

/**
 * 分类数据Presenter
 */
class CategoryPresenter(private val view: CategoryView) : OldCategoryView {
    
    /**
     * Created on the first checkPrerequisites that passes the network check and reused afterwards,
     * so the later categoryApi!! uses depend on that check having run first.
     */
    private var categoryApi: CategoryApi? = null
    
    init {
        // Registers this presenter with the view during construction, so the view must already
        // accept setPresenter when the presenter is created.
        view.setPresenter(this)
    }
    
    /**
     * Returns false only when a context exists and the network is unavailable. With a null
     * viewContext the let yields null, and null == false is false, so the request still proceeds.
     */
    private fun checkPrerequisites(): Boolean {
        // 检查网络
        if (view.viewContext?.let { NetworkUtils.isNetworkAvailable(it) } == false) {
            view.showNoNetwork()
            return false
        }
        
        if (categoryApi == null) {
            categoryApi = RetrofitClient.retrofit.create(CategoryApi::class.java)
        }
        
        // An empty stored device id is reloaded from the view's context; with no context it is set
        // to "" and the request goes ahead.
        if (AppLog.getDeviceId().isEmpty()) {
            AppLog.setDeviceId(view.viewContext?.let { AppLog.loadDeviceId(it) } ?: "")
        }
        return true
    }
    
    override fun hideCategories() {
        if (!checkPrerequisites()) return
        
        // The sub-category request is keyed by the view's current title.
        val call = categoryApi!!.getSonCategories(category = view.getTitle())
        AsyncTasks.executeAsync(
            call = call,
            onUiThread = { doSend ->
                try {
                    // Retrofit's execute() is synchronous and body() is null for a non-2xx
                    // response; a null body matches no branch below, so no view method is called.
                    val response = call.execute().body()
                    AsyncTasks.postToUiThread(doSend) {
                        if (view.isActive() && response != null) {
                            // 检查错误码
                            if (view.viewContext?.let { handleErrorCode(it, response.status) } == true) return@postToUiThread
                            
                            // Reached only when handleErrorCode did not claim the status. Status 1
                            // is success, and any other server status is passed on as the failure
                            // code; -1 is reserved for local failures such as a missing result or
                            // an exception.
                            if (response.status != 1) {
                                view.showGoodsFailed(response.status, "加载失败")
                            } else {
                                if (response.result == null) {
                                    view.showGoodsFailed(-1, "返回空数据")
                                } else {
                                    // A null secondCategory becomes an empty array, so the view
                                    // always receives a non-null array on success.
                                    view.showSecondCategories(response.result!!.secondCategory ?: emptyArray<CategoryModel.SecondItemModel>())
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from building or executing the request is reported with its
                    // message appended, for example "加载出错:timeout".
                    AsyncTasks.postToUiThread(doSend) {
                        if (view.isActive()) {
                            view.showGoodsFailed(-1, "加载出错:${e.message}")
                        }
                        // The stack trace is printed even when the view is no longer active.
                        e.printStackTrace()
                    }
                }
            }
        )
    }
    
    override fun showCategoryList() {
        if (!checkPrerequisites()) return
        
        // The page is read from the view when the call is built, so view.getPage() must already hold
        // the page to load.
        val call = categoryApi!!.getRecommendGoods(categoryName = view.getTitle(), page = view.getPage())
        AsyncTasks.executeAsync(
            call = call,
            onUiThread = { doSend ->
                try {
                    // Same flow as hideCategories, with failures routed to showCategoryFailed.
                    val response = call.execute().body()
                    AsyncTasks.postToUiThread(doSend) {
                        if (view.isActive() && response != null) {
                            // 检查错误码
                            if (view.viewContext?.let { handleErrorCode(it, response.status) } == true) return@postToUiThread
                            
                            if (response.status != 1) {
                                view.showCategoryFailed(response.status, "加载失败")
                            } else {
                                if (response.result == null) {
                                    view.showCategoryFailed(-1, "返回空数据")
                                } else {
                                    // A null list becomes an empty array, which the view receives
                                    // in the same way as a page with no goods.
                                    view.showCategoryGoods(response.result!!.list ?: emptyArray<GoodModel>())
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AsyncTasks.postToUiThread(doSend) {
                        if (view.isActive()) {
                            view.showCategoryFailed(-1, "加载出错:${e.message}")
                        }
                        e.printStackTrace()
                    }
                }
            }
        )
    }
    
    override fun showLegacyCategory() {
        if (!checkPrerequisites()) return
        
        // This endpoint takes no arguments from the view.
        val call = categoryApi!!.getOldCategories()
        AsyncTasks.executeAsync(
            call = call,
            onUiThread = { doSend ->
                try {
                    val response = call.execute().body()
                    AsyncTasks.postToUiThread(doSend) {
                        if (view.isActive() && response != null) {
                            // 检查错误码
                            if (view.viewContext?.let { handleErrorCode(it, response.status) } == true) return@postToUiThread
                            
                            if (response.status != 1) {
                                view.showOldCategoryFailed(response.status, "加载失败")
                            } else {
                                if (response.result == null) {
                                    view.showOldCategoryFailed(-1, "返回空数据")
                                } else {
                                    // The whole result object is passed on as is, unlike the other
                                    // loaders, which extract an array field.
                                    view.showOldCategories(response.result!!)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AsyncTasks.postToUiThread(doSend) {
                        if (view.isActive()) {
                            view.showOldCategoryFailed(-1, "加载出错:${e.message}")
                        }
                        e.printStackTrace()
                    }
                }
            }
        )
    }
    
    override fun start() {
        if (!checkPrerequisites()) return
        
        // Loads first-level categories; its failures go to showSubCategoryFailed rather than to a
        // first-level callback.
        val call = categoryApi!!.getFirstLevelCategories()
        AsyncTasks.executeAsync(
            call = call,
            onUiThread = { doSend ->
                try {
                    val response = call.execute().body()
                    AsyncTasks.postToUiThread(doSend) {
                        if (view.isActive() && response != null) {
                            // 检查错误码
                            if (view.viewContext?.let { handleErrorCode(it, response.status) } == true) return@postToUiThread
                            
                            if (response.status != 1) {
                                view.showSubCategoryFailed(response.status, "加载失败")
                            } else {
                                if (response.result == null) {
                                    view.showSubCategoryFailed(-1, "返回空数据")
                                } else {
                                    // A null firstCategory becomes an empty array before it
                                    // reaches showFirstCategories.
                                    view.showFirstCategories(response.result!!.firstCategory ?: emptyArray<CategoryModel.FirstItemModel>())
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AsyncTasks.postToUiThread(doSend) {
                        if (view.isActive()) {
                            view.showSubCategoryFailed(-1, "加载出错:${e.message}")
                        }
                        e.printStackTrace()
                    }
                }
            }
        )
    }
}
