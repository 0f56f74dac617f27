/*
 * Declares the Retrofit calls that load one flash-sale good's detail, parsed into the same detail
 * model for both kinds. The normal kind is keyed by goods id and snap-up id, and the new-member
 * kind by goods id alone.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Both methods send their values as URL query parameters on POST. The session and device-id
 * defaults are read afresh each time a call is built, and the session falls back to an empty
 * string when no cookie is stored.
 */
interface FlashSaleDetailApi {

    /**
     * 获取普通秒杀的商品详情
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_zone.snapup.snapup_goods_detail")
    fun requestFlashSaleGoodDetail(@Query("goods_id") goodId: String, @Query("snapup_id") snapupId: String,
                            @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue?: "",
                            @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<FlashSaleModel.GoodDetailModel>>

    /**
     * 获取新用户秒杀的商品详情
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_zone.snapup.new_member_goods_detail")
    fun requestNewMemberGoodDetail(@Query("goods_id") goodId: String,
                               @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue?: "",
                               @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<FlashSaleModel.GoodDetailModel>>


}
