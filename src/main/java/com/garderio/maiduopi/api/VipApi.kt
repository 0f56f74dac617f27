/*
 * Declares three payment-related POST calls: a VIP stored-value recharge by recharge id, and two
 * order-completion calls used after payment. Each returns an unsent Call and adds the session
 * cookie and device number, which are read on each call.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The two completion calls differ in route and keys. requestYuePayByOneBuyOne hits
 * mdp_crowdfunding.api.complete with cfOrderNo and payId. requestYuePayByOneBuyAll hits
 * mdp_crowdfunding.order.complete with orderid and a type that is sent as credit unless the caller
 * passes another value. Both return only a ResponseResult.
 */
interface VipApi {
    //vip-储值
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_card.api.recharge")
    fun requestRechargeVip(@Query("rechargeId") id: String,
                 @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
                 @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<VipModel.VipRechargeModel>>

    //完成拼团订单  cfOrderNo:拼团主单id payId:流水号
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.complete")
    fun requestYuePayByOneBuyOne(
        @Query("cfOrderNo") cfOrderNo: String,
        @Query("payId") payId: String,
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BaseResponse.ResponseResult>>


    //(正常订单)完成余额支付后的业务操作 type默认credit
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.order.complete")
    fun requestYuePayByOneBuyAll(
        @Query("orderid") orderId: String,
        @Query("type") type: String = "credit",
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BaseResponse.ResponseResult>>
}
