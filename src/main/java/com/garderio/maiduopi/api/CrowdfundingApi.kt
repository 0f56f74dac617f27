/*
 * Declares the Retrofit endpoints for the crowdfunding draw feature: listing draw goods, a user's
 * draw history and past winners, fetching goods and order detail, opening a draw, placing an
 * order, and checking whether the feature is open. Each method only builds a Call, so nothing is
 * sent until the caller executes or enqueues it and unwraps the BaseResponse payload. Every
 * request carries the session cookie and device id as query parameters. The route value r in the
 * fixed path picks the server handler. The relative paths resolve against whatever base URL builds
 * the proxy.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CrowdfundingApi {


    /**
     * 获取夺宝商品列表
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.check.goodsList")
    fun requestIndexData(@Query("page") page: Int
                         , @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: ""
                         , @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),

    ): Call<BaseResponse<OneBuyModel>>


    /**
     * 获取夺宝历史记录列表
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.myHistory")
    fun requestRecordList(@Query("sign") sign: Int
                          , @Query("page") page: Int
                          , @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: ""
                          , @Query("deviceNo") deviceNo: String = AppLog.getDeviceId(),

    ): Call<BaseResponse<OneBuyModel.RecordListModel>>


    /**
     * 获取夺宝商品详情
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.check.cfGoodsDetail")
    fun requestGoodDetail(@Query("ggid") ggId: String
                          , @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: ""
                          , @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<OneBuyModel.OneBuyGoodModel>>


    /**
     * 夺宝开奖
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.openReward")
    fun requestOpenLottery(@Query("id") id: String,
                           @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                           @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()): Call<BaseResponse<OneBuyModel.OpenLotteryModel>>


    /**
     * 夺宝下单
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.placeOrder")
    fun requestShareBill(@Query("id") id: String,
                         @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                         @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>


    /**
     * 获取夺宝中奖历史数据
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.winners&httpsource=fromapp")
    fun requestWinnerInfo(@Query("ggid") ggId: String, @Query("page") page: Int, @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "", @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()):
            Call<BaseResponse<OneBuyModel.WinnersModel>>

    /**
     * 获取夺宝订单详情
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.getOrderDetail")
    fun requestRecordWinnerInfo(@Query("cf_order_id") cfOrderId: String,
                                @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue ?: "",
                                @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<OneBuyModel.SupportUserModel>>

    /**
     * 夺宝 check
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.check")
    fun checkOneBuyIsOpened(
            @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().cookieValue
                    ?: "",
            @Query("deviceNo") deviceNo: String = AppLog.getDeviceId())
            : Call<BaseResponse<BaseResponse.ResponseResult>>

}
