/*
 * Declares one POST that asks the server for a store's online customer service account. It sends
 * the store id, session cookie and device number as query parameters and parses a BaseResponse of
 * ChatModel.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.ChatModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The cookie and device defaults are evaluated on each call, and a null cookie is sent as an empty
 * string.
 */
interface CustomerServiceApi {
    //在线客服账号
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_connection.im.get_customer")
    fun requestServerAccount(
        @Query("store_id") id: String,
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<ChatModel>>
}
