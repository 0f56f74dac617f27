/*
 * Declares Retrofit endpoints for store listings, for following or unfollowing a store, for the
 * followed-store list, and for account queries that return UserInfo: stock data, invite code and
 * member profile. Every method returns an unsent Call, and all requests go to the same script
 * path, where the r query parameter picks the server route. The session defaults to the current
 * cookie value, or an empty string when it is null, and the device id defaults to
 * AppLog.getDeviceId(). Both defaults are evaluated again on each call.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.ShopModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Even the POST methods put every value in the URL query, so no request body is built. Both paged
 * lists share ShopModel.ShopsModel as their result type. followShop sends id and isfavorite as the
 * caller gives them, so the caller chooses the follow or unfollow value.
 */
interface ShopApi {

    // 店铺
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.storeList")
    fun requestRecommendShop(@Query("page") page: Int,
                    @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                    @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<ShopModel.ShopsModel>>

    // 查询账户的 stock 信息
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.stock_info")
    fun requestStock(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                     @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<UserInfo>>

    // 关注店铺/取消关注
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.attentionShop")
    fun followShop(@Query("id") id: String,
                      @Query("isfavorite") isFav: String,
                      @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                      @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<BaseResponse.ResponseResult>>

    // 关注列表
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.followStore")
    fun requestFollowedShops(@Query("page") page: Int,
                         @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                         @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<ShopModel.ShopsModel>>

    // 我的邀请码
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.invite_code")
    fun requestInvitationCode(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                      @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<UserInfo>>

    // 用户信息
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=member&httpsource=fromapp")
    fun requestPersonalData(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<UserInfo>>
}
