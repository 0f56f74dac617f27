/*
 * Declares two coupon calls: a GET that checks whether any usable coupon exists, and a paged POST
 * for the user's coupon list filtered by type.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.CouponModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Both methods default the session cookie and device number, which are read on each call. In
 * requestMineCoupons these defaulted parameters come before page and type, so a Kotlin caller must
 * pass page and type by name to keep the defaults.
 */
interface CouponApi {
    //判断是否有可用优惠券
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.check_coupon_info")
    fun checkHasCoupon(@Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
                          @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<BaseResponse.ResponseResult>>

    //我的优惠券列表
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.couponList")
    fun requestMineCoupons(@Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),@Query("page") pageNum:Int,@Query("type") type:Int): Call<BaseResponse<CouponModel>>
}
