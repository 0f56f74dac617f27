/*
 * Declares one Retrofit GET that fetches invitation reward info into InvitationModel.InfoModel,
 * tagged with the session cookie and device id.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.InvitationModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface InvitationApi {
    /**
     * Defaults are evaluated at each call, and the session falls back to an empty string when no
     * cookie is stored.
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.get_invite_reward")
    fun requestInvitation(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue
        ?: "",
                        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<InvitationModel.InfoModel>>
}
