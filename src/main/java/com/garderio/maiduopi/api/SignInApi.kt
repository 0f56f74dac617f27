/*
 * Declares the sign-in endpoints: submitting a sign-in, loading the sign-in record as SignInModel,
 * and a check that returns only the wrapper's result. All three are POSTs that carry their data as
 * query parameters rather than a body. The session and device id default per call, with a null
 * session sent as an empty string.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.SignInModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface SignInApi {

    /**
     * dayNum and signType come first and have no defaults, so a positional call with just these
     * two works.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_sign.sign")
    fun requestSignIn(
        @Query("dayNum") dayNum: Int,
        @Query("signType") signType: Int,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo") deviceNo:String = AppLog.getDeviceId()
    ): Call<BaseResponse<SignInModel.SignResult>>

    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_sign.signed_info")
    fun requestSignInInfo(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo:String=AppLog.getDeviceId()
    ): Call<BaseResponse<SignInModel>>

    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_sign.signed_info.signedCheck")
    fun checkSignIn(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo") deviceNo: String =AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>
}
