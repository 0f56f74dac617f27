/*
 * Declares the Retrofit endpoints for the group-buy red-packet feature. These cover the goods
 * list, order and invite lists, joined and team records, chance info, placing an order, confirming
 * receipt and goods detail. Each method returns an unsent Call, which the caller starts with
 * execute or enqueue, and its body is parsed as a BaseResponse wrapping a BonusModel type. Every
 * request is a POST to the same index.php path, where the r value picks the server route. All
 * arguments are added as URL query parameters, so no request body is sent.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All methods except getTuanGoodsList also append a session cookie and a device number. Kotlin
 * evaluates these default arguments on each call, so the cookie is read from MdpApplication at the
 * moment the call is built, and a null cookie is sent as an empty string. Parameter names do not
 * always match query keys: requestBonusBillList sends id as tuan_type, and requestBonusInviteUsers
 * sends id as page. requestBonusReceive targets the groups.orders route rather than mdp_tuan and
 * returns only a ResponseResult.
 */
interface BonusApi {
    //红包-商品列表
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_tuan.goods.tuan_goods_list")
    fun getTuanGoodsList(@Query("page") page: Int): Call<BaseResponse<BonusModel>>

    //[活动]拼团订单列表
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_tuan.order.order_list")
    fun requestBonusBillList(
        @Query("tuan_type") id: Int,
        @Query("page") page: Int,
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BonusModel.BillRecords>>

    //[活动]邀请列表
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_tuan.order.invite_list")
    fun requestBonusInviteUsers(
        @Query("page") id: Int,
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BonusModel.InviteUsers>>

    //[活动]参团人员列表
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_tuan.order.tuaning_people")
    fun requestBonusJoinUsers(
        @Query("goods_id") id: String,
        @Query("page") pageNum: Int,
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BonusModel.JoinedUsers>>

    //[活动]拼团红包机会信息
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_tuan.order.tuan_chance_info")
    fun requestBonusChance(
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BonusModel.ChanceModel>>

    //[活动]拼团下单
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_tuan.order.tuan_order")
    fun requestBonusBillInfo(
        @Query("ggid") id: String,
        @Query("address_id") addressId: String,
        @Query("total") total: Int,
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BonusModel.BillInfo>>

    //[活动]领取-确认收货
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.finish")
    fun requestBonusReceive(
        @Query("id") id: String,
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BaseResponse.ResponseResult>>

    //[活动]我的团列表
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_tuan.order.tuaned_people")
    fun requestBonusRecordTuan(
        @Query("goods_id") id: String,
        @Query("page") pageNum: Int,
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BonusModel.RecordTuan>>

    //[活动]商品详情
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_tuan.order.goods_detail")
    fun requestBonusGoodDetail(
        @Query("ggid") id: String,
        @Query("__ewei_shopv2_member_session_1") cookie: String = MdpApplication.getInstance().cookieValue.orEmpty(),
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),
    ): Call<BaseResponse<BonusModel.BonusGood>>
}
