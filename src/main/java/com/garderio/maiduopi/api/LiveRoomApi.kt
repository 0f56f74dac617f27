/*
 * Declares one Retrofit call that loads a page of live rooms into LiveModel.LiveRoomsModel.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.LiveModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface LiveRoomApi {

    /**
     * Uses POST but sends page, session and device id as URL query parameters, and the last two
     * default to values read when the call is built.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_video.api")
    fun requestRoomList(@Query("page") page: Int,
                    @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue?: "",
                    @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<LiveModel.LiveRoomsModel>>
}
