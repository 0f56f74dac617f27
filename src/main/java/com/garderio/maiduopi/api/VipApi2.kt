/*
 * Declares the member-card endpoints: card and user info, recharge bill preparation, card goods
 * info, a paged list of paying members, recharge amount options and reward withdrawal. Each method
 * returns an unexecuted Call wrapping a BaseResponse. Each method also appends the session and
 * device id, read at call time, after any caller-supplied values. Amounts travel as strings, so
 * their formatting is up to the caller.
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

interface VipApi2 {

    /**
     * This reads the userInfo route without a card id and yields the same VipModel type that
     * requestMineVip loads for a specific cardId.
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_card.api.userInfo")
    fun getDefaultCardGoods(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<VipModel>>

    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_card.api.cardInfo")
    fun requestMineVip(
        @Query("cardId") cardId: String,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<VipModel>>

    /**
     * money is sent as given, so "50.00" goes out as money=50.00, and the reply is parsed into
     * VipRechargeBillModel.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_card.api.prepareRecharge")
    fun requestRechargeVipBill(
        @Query("money") money: String,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<VipModel.VipRechargeBillModel>>

    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.api.get_default_card_goods")
    fun requestCardGoodInfo(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<VipModel.VipGoodsModel>>

    /**
     * page defaults to 0, so a call with no arguments requests page=0.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_api.api.get_card_member_list")
    fun requestGoodPayedUsers(
        @Query("page") page: Int = 0,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<VipModel.PayedUsersModel>>

    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_card.api.moneyInfo")
    fun requestRechargeVipRange(
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<VipModel.VipRechargeRangeModel>>


    /**
     * The withdrawal reply has no payload model, so its outcome can only be read from the generic
     * result in the wrapper.
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_card.api.withdraw")
    fun requestWithdrawReward(
        @Query("money") money: String,
        @Query("__ewei_shopv2_member_session_1") session: String = MdpApplication.getInstance().session ?: "",
        @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>
}
