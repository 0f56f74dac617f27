/*
 * Declares the Retrofit calls used around the home screen: the home payload, paged
 * recommendations, version info, the new-member check, invitation handling by code, and its
 * bound-status check. Every method returns an unsent Call. The last four methods attach the
 * session cookie and device id through default arguments evaluated per call.
 */
package com.garderio.maiduopi.api

import base.lib.app.util.VersionCodeProvider
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.model.InvitationModel
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApi {
    /**
     * Takes no session or device arguments, unlike the later calls in this interface.
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.api")
    fun getHome(): Call<BaseResponse<HomeModel>>

    /**
     * The page value is sent as given, and the result reuses the same HomeModel type as getHome.
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.api.getRecommand")
    fun getRecommendGoods(@Query("page") page: Int): Call<BaseResponse<HomeModel>>

    /**
     * The route already fixes httpsource=fromapp in its query string. platform defaults to 1, and
     * versions defaults to whatever VersionCodeProvider returns when the call is built, so callers
     * normally pass nothing.
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.api.versioninfo&httpsource=fromapp")
    fun requestVersionInfo(
        @Query("platform") platform: Int = 1,
        @Query("versions") versionCode: Int = VersionCodeProvider.getVersionCode(),
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<VersionModel>>

    // 检查是否是新用户
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_zone.snapup.check_new_member")
    fun requestIsNewMember(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                       @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<BaseResponse.ResponseResult>>

    // 处理邀请
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.dealReward")
    fun requestBindOpenId(
        @Query("code") code: String,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue?:"",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>

    // 检查appID和openID是否已经绑定
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.checkOpenid")
    fun requestCheckIsNewInvitation(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<InvitationModel>>
}
