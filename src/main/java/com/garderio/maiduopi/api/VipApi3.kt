/*
 * Declares Retrofit calls to the shop backend's VIP card module, each picked by its "r" route
 * query: a paged goods list, a goods detail and order placement. The detail and order calls also
 * send the session cookie and device id as query parameters. These are default arguments, read
 * anew on each call, and a missing cookie is sent as an empty string.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.VipModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VipApi3 {
    //获取vip商品列表
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_card.card_member.card_goods")
    fun getVipGoods(
        @Query("page") page: Int
    ): Call<BaseResponse<VipModel.VipActiveGoods>>

    //商品详情
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_card.card_goods.card_goods_detail")
    fun requestVipGoodDetail(
        @Query("goods_id") goods_id: String,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().getCookieValue() ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<VipModel.GoodDetailPage>>

    /**
     * Although this is a POST, every field goes in the query string and no request body is sent.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_card.card_goods.place_order")
    fun requestVipBill(
        @Query("goods_id") goods_id: String,
        @Query("address_id") address_id: String,
        @Query("option_id") option_id: String,
        @Query("level_price") level_price: String,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().getCookieValue() ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<VipModel.BillInfo>>

}
