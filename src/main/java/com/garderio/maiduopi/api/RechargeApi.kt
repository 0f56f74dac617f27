/*
 * Declares the Retrofit endpoints for recharging, prize goods, prize orders, and reward and
 * recharge histories. Every request is a POST to one script path, and the fixed r parameter picks
 * the route. Each method only builds a Retrofit Call, and nothing reaches the network until the
 * caller runs execute or enqueue on it. The reply is parsed into a BaseResponse around the named
 * model. Arguments travel as query parameters appended to the fixed query string, not as a form
 * body, and most methods end with a session value and a device number that callers normally leave
 * to their defaults.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.BonusFreeModel
import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Kotlin computes the session and deviceNo defaults each time a method is called without them, so
 * a changed cookie value is picked up by the next call. When MdpApplication returns no cookie
 * value, the session parameter is sent as an empty string rather than being dropped. Java callers
 * get no defaults and must pass both values. getRechargeGoodsList is the one method with neither
 * parameter, so its request carries only the fixed query and page. Page numbers are Int and go out
 * as decimal text, so page 2 becomes page=2.
 */
interface RechargeApi {

    /**
     * 充值页面-奖品列表详情
     * @param page Int
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_recharge.goods.recharge_goods_list")
    fun getRechargeGoodsList(@Query("page") page: Int): Call<BaseResponse<BonusFreeModel.RecommendGoods>>

    /**
     * 充值
     * @param money Int 充值金额
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_recharge.order.recharge")
    fun requestRechargeCapital(@Query("money") money: Int,
                               @Query("__ewei_shopv2_member_session_1") session: String
                               = (MdpApplication.getInstance().getCookieValue() ?: ""),
                               @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BonusModel.BillInfo>>

    /**
     * 准备充值
     * @param session String
     * @param deviceNo String
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_recharge.order.prepare_recharge")
    fun requestMainHome(@Query("__ewei_shopv2_member_session_1") session: String
                        = (MdpApplication.getInstance().getCookieValue() ?: ""),
                        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BonusFreeModel.MainHome>>

    /**
     * 获取奖品的详细信息
     * @param ggid String
     * @param session String
     * @param deviceNo String
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_recharge.order.goods_detail")
    fun requestGoodDetail(@Query("ggid") ggid: String,
                          @Query("__ewei_shopv2_member_session_1") session: String
                          = (MdpApplication.getInstance().getCookieValue() ?: ""),
                          @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BonusModel.BonusGood>>

    /**
     * 创建奖品订单
     * @param ggid String
     * @param addressId String 地址id
     * @param session String
     * @param deviceNo String
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_recharge.order.recharge_order")
    fun requestBonusBillInfo(@Query("ggid") ggid: String,
                             @Query("address_id") addressId: String,
                             @Query("__ewei_shopv2_member_session_1") session: String
                             = (MdpApplication.getInstance().getCookieValue() ?: ""),
                             @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BonusModel.BillInfo>>

    /**
     * 佣金，奖励列表
     * @param page Int 页数
     * @param session String
     * @param deviceNo String
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_recharge.order.reward_list")
    fun requestCommissionDetail(@Query("page") page: Int,
                                @Query("__ewei_shopv2_member_session_1") session: String
                                = (MdpApplication.getInstance().getCookieValue() ?: ""),
                                @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BonusFreeModel.BonusCommissionDetail>>

    /**
     * 支付订单
     * @param orderNo String 订单号
     * @param session String
     * @param deviceNo String
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_recharge.order.pay_order")
    fun requestPayBonusBill(@Query("order_no") orderNo: String,
                            @Query("__ewei_shopv2_member_session_1") session: String
                            = (MdpApplication.getInstance().getCookieValue() ?: ""),
                            @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>

    /**
     * 获取充值列表
     * @param page Int 页数
     * @param session String
     * @param deviceNo String
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_recharge.order.recharge_list")
    fun requestCapitalDetails(@Query("page") page: Int,
                              @Query("__ewei_shopv2_member_session_1") session: String
                              = (MdpApplication.getInstance().getCookieValue() ?: ""),
                              @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BonusFreeModel.CapitalDetails>>
}
