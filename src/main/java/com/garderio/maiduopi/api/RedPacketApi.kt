/*
 * Declares the Retrofit endpoints for the red-packet flow on the shop backend. It covers an open
 * check, loading the first page, opening a packet, loading packet info, share checks and sharing,
 * the lottery wheel, claiming a prize and fetching a short link. Each method returns an unexecuted
 * Call wrapping a BaseResponse, so the caller decides when and how to run it. Every method
 * defaults session and deviceNo from MdpApplication and AppLog, evaluated on each call, so a null
 * session goes out as an empty string. Most later steps take an id from the caller.
 */
package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.RedPacketModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation, and each relative path resolves against the base URL of
 * the Retrofit instance that creates it.
 */
interface RedPacketApi {

    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_redbag")
    fun requestOpenCheck(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo:String=AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>

    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_redbag.redbag")
    fun getFirstRedPacketPage(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo:String=AppLog.getDeviceId()
    ): Call<BaseResponse<RedPacketModel.PacketOpenModel>>

    /**
     * This uses the firstRedbagPage route yet parses into the same PacketOpenModel as
     * getFirstRedPacketPage, so both replies can be handled by one code path.
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_redbag.redbag.firstRedbagPage")
    fun requestOpenRedPacket(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo:String=AppLog.getDeviceId()
    ): Call<BaseResponse<RedPacketModel.PacketOpenModel>>

    /**
     * Because the required id follows the two defaulted parameters, Kotlin callers either name it,
     * as in requestRedPacketInfo(id = x), or pass all three.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_redbag.redbag.activePage")
    fun requestRedPacketInfo(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo: String =AppLog.getDeviceId(),
        @Query("id") id:String
    ): Call<BaseResponse<RedPacketModel>>

    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_redbag.redbag.checkTwoShare")
    fun requestRedPacketCheckTwoShare(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo: String =AppLog.getDeviceId(),
        @Query("id")id:String
    ): Call<BaseResponse<RedPacketModel.SharedResultModel>>

    /**
     * This shares the getLotteryDraw route with requestActivity but sends no type, and both parse
     * into TurntableResultModel.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_redbag.redbag.getLotteryDraw")
    fun requestTurntable(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo: String =AppLog.getDeviceId(),
        @Query("id")id:String
    ): Call<BaseResponse<RedPacketModel.TurntableResultModel>>

    /**
     * The doTwoShare reply is parsed as ReceiverPrizeModel, the same model that
     * requestReceiverPrize returns.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_redbag.redbag.doTwoShare")
    fun requestRedPacketDoTwoShare(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo: String =AppLog.getDeviceId(),
        @Query("id") id:String
    ): Call<BaseResponse<RedPacketModel.ReceiverPrizeModel>>

    /**
     * Both id and recordId are required strings and are sent as separate query values.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_redbag.redbag.receivePrize")
    fun requestReceiverPrize(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo: String =AppLog.getDeviceId(),
        @Query("id")id:String,
        @Query("recordId")recordId:String
    ): Call<BaseResponse<RedPacketModel.ReceiverPrizeModel>>

    /**
     * This is the same route as requestTurntable, with an added integer type parameter.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_redbag.redbag.getLotteryDraw")
    fun requestActivity(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo: String =AppLog.getDeviceId(),
        @Query("id")id:String,
        @Query("type")type:Int
    ): Call<BaseResponse<RedPacketModel.TurntableResultModel>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path the
     * base URL carries, unlike the other routes here. bagId defaults to an empty string and
     * identification to 2, and both are always sent.
     */
    @POST("/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.user.shortLink")
    fun getShortLink(
        @Query("bag_id") bagId:String="",
        @Query("identification") type: Int =2,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo")deviceNo:String=AppLog.getDeviceId()
    ): Call<BaseResponse<RedPacketModel.ShareUrlModel>>
}
