/*
 * Declares Retrofit endpoints for the user's paged message list and for announcements. Each method
 * returns an unsent Call. When the caller omits them, the session comes from the current cookie
 * value, or an empty string when it is null, and the device id comes from AppLog.getDeviceId().
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.MsgModel
import com.garderio.maiduopi.newnet.model.PublishMsgModel
import com.garderio.maiduopi.newnet.response.BaseArrayResponse
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Because page follows two defaulted parameters, a Kotlin caller that keeps those defaults must
 * pass page by name, as in requestMsgData(page = 2).
 */
interface MessageApi {

    // 消息
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.api.message&httpsource=fromapp")
    fun requestMsgData(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                       @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
                       @Query("page") page: Int): Call<BaseArrayResponse<MsgModel>>

    // 公告
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.commonMessage")
    fun requestPublishMsg(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                         @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<PublishMsgModel>>
}
