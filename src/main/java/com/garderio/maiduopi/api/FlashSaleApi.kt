/*
 * Declares the Retrofit calls for the flash-sale area: listing time slots, paging goods in a slot
 * or for new members, buying either kind of good, and reading purchase-chance info. Each method
 * only builds a Call, so nothing is sent until the caller executes or enqueues it. All routes
 * share one PHP entry path and differ only in the r query value. The buy and chance-info methods
 * also attach the session cookie and device id.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FlashSaleApi {

    /**
     * 获取对应时段的商品列表
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_zone.api.get_snapup_goods")
    fun getSnapupGoods(@Query("tip") tip: String,
                       @Query("page") page: Int): Call<BaseResponse<FlashSaleModel.FlashSaleGoods>>


    // 获取全部的时段列表
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_zone.api.time_tip")
    fun getTimeTip(): Call<BaseResponse<FlashSaleModel>>

    // 获取新用户秒杀商品列表
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_zone.api.get_new_member_goods")
    fun getNewMemberGoods(@Query("page") page: Int): Call<BaseResponse<FlashSaleModel.FlashSaleGoods>>

    // 购买新用户秒杀商品
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_zone.snapup.new_member_buy")
    fun requestNewMemberBillInfo(@Query("goods_id") goodId: String,
                     @Query("address_id") addressId: String,
                     @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue?: "",
                     @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<FlashSaleModel.BillInfo>>

    // 购买普通秒杀商品
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_zone.snapup.snapup_snapup")
    fun requestFlashSaleBillInfo(@Query("snapup_id") snapId: String,
                  @Query("goods_id") goodId: String,
                  @Query("address_id") addressId: String,
                  @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue?: "",
                  @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<FlashSaleModel.BillInfo>>

    // 获取抢购机会信息
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_zone.snapup.snapup_info")
    fun requestFlashSaleInvitationInfo(@Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue?: "",
                      @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<FlashSaleModel.BuyChangesInfo>>

}
