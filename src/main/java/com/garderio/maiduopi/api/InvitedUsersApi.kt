package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.PartnerModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The path "." posts to the base URL itself, so the handler is chosen by whichever base URL
 * builds this proxy.
 */
interface InvitedUsersApi {

    /**
     * 获取已邀请用户列表（空路径，请求基础地址）
     */
    @POST(".")
    fun requestInvitedUsers(@Query("page") page: Int,
                            @Query("order") order: String,
                            @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                            @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<PartnerModel.InvitedUserList>>
}
