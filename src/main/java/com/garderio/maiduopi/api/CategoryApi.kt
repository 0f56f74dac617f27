/*
 * Declares the Retrofit calls for product categories: top-level categories, child categories of a
 * given id, a paged goods list for a category, and a legacy category list. Only getRecommendGoods
 * sends the session cookie and device number, and their defaults are read on each call.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.model.OldCategoryModel
import com.garderio.maiduopi.newnet.response.BaseArrayResponse
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CategoryApi {
    /**
     * This GET takes no arguments, so the URL is exactly this path; it returns the same
     * CategoryModel type as getSonCategories.
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.category.firstLevel")
    fun getFirstLevelCategories(): Call<BaseResponse<CategoryModel>>

    /**
     * The category argument is sent under the id query key.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.category.sonLevel")
    fun getSonCategories(@Query("id")category:String): Call<BaseResponse<CategoryModel>>

    //分类商品列表
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.category.getRecommand")
    fun getRecommendGoods(
        @Query("id")categoryName:String,
        @Query("page")page:Int,
        @Query("__ewei_shopv2_member_session_1") cookie:String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<HomeModel>>

    /**
     * Callers get a compiler warning because this is deprecated. It parses a BaseArrayResponse of
     * OldCategoryModel instead of BaseResponse, and its path carries a fixed httpsource value.
     */
    @Deprecated("旧分类，新版无法使用")
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=shop.category&httpsource=fromapp")
    fun getOldCategories(): Call<BaseArrayResponse<OldCategoryModel>>
}
