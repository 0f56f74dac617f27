package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.model.BillModel
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 订单模块接口
 */
interface BillApi {

    /**
     * 一块购订单
     * @param ggid String
     * @param total String 数量
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.oneBuy&httpsource=fromapp")
    fun requestOneBuyOneBill(@Query("ggid") ggid: String,
                             @Query("total") total: String,
                             @Query("__ewei_shopv2_member_session_1") session: String
                             = (MdpApplication.getInstance().getCookieValue() ?: ""),
                             @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<OneBuyModel.BillModel>>

    /**
     * 保存订单地址
     * @param type String
     * @param orderId String 订单id
     * @param addressId String 地址id
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.updateAddress")
    fun updateOrderAddress(@Query("type") type: String,
                                   @Query("orderId") orderId: String,
                                   @Query("addressId") addressId: String,
                                   @Query("__ewei_shopv2_member_session_1") session: String
                                   = (MdpApplication.getInstance().getCookieValue() ?: ""),
                                   @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<AddressModel.AddressSelectResultModel>>

    /**
     * 取消订单
     * @param id String 订单id
     * @param remark String 取消备注
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.cancel")
    fun requestBillCancel(@Query("id") id: String,
                          @Query("remark") remark: String,
                          @Query("__ewei_shopv2_member_session_1") session: String
                          = (MdpApplication.getInstance().getCookieValue() ?: ""),
                          @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>

    /**
     * 删除订单
     * @param id String 订单id
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.delete")
    fun requestBillDelete(@Query("id") id: String,
                          @Query("__ewei_shopv2_member_session_1") session: String
                          = (MdpApplication.getInstance().getCookieValue() ?: ""),
                          @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>

    /**
     * 完成订单
     * @param id String 订单id
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.finish")
    fun requestBillReceiver(@Query("id") id: String,
                            @Query("__ewei_shopv2_member_session_1") session: String
                            = (MdpApplication.getInstance().getCookieValue() ?: ""),
                            @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>

    /**
     * 获取用户订单列表
     * @param status String 用户订单状态
     * @param page Int 页码
     * @return 用户订单的集
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.get_list")
    fun requestMineBillList(@Query("status") status: String,
                            @Query("page") page: Int,
                            @Query("__ewei_shopv2_member_session_1") session: String
                            = (MdpApplication.getInstance().getCookieValue() ?: ""),
                            @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BillModel.MineBillListModel>>

    /**
     * 下单
     * @param ggid String
     * @param total String 数量
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.order.placeOrder")
    fun requestOneBuyAllBill(@Query("ggid") ggid: String,
               @Query("total") total: String,
               @Query("__ewei_shopv2_member_session_1") session: String
               = (MdpApplication.getInstance().getCookieValue() ?: ""),
               @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<OneBuyModel.BillModel>>
}
