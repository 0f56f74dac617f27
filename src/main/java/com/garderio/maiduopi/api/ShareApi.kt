/*
 * Declares one Retrofit POST that fetches ShareInfoModel for a caller-given type. The login
 * session (empty when null) and the device id are filled in by default on each call.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.ShareInfoModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface ShareApi {

    /**
     * type has no default and comes first, so it is the only argument a caller must supply.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.api.shareToApplet?type=1")
    fun getShareInfo(
        @Query("type") type: Int,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo:String=AppLog.getDeviceId()
    ): Call<BaseResponse<ShareInfoModel>>
}
