/*
 * Declares the Retrofit endpoints for user earnings: checking whether a withdrawal is allowed,
 * applying to withdraw, and reading the profit summary. Callers get a Call and must run it
 * themselves, and each request attaches the current session cookie and device id as query
 * parameters, with a missing cookie sent as an empty string.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.ProfitModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The two POST paths start with a slash, so Retrofit resolves them against the host root and drops
 * any path of the base URL, while requestProfitInfo is relative and keeps it. With a base URL
 * ending in /api/, for example, the POSTs go to host/app/index.php and the GET goes to
 * host/api/app/index.php.
 */
interface WithdrawApi {

    /**
     * 用户申请提现
     */
    @POST("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_sign.withdraw")
    fun requestWithdraw(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<BaseResponse.ResponseResult>>


    /**
     * 检查用户是否可以提现
     */
    @POST("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_sign.withdraw.checkWithdraw")
    fun requestCheckWithdraw(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                             @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<BaseResponse.ResponseResult>>


    /**
     * 获取用户收益
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_sign.signed_info.signed_detail")
    fun requestProfitInfo(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                          @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<ProfitModel>>
}
