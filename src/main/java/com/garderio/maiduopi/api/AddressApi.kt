package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.response.BaseArrayResponse
import com.garderio.maiduopi.newnet.response.BaseResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 地址模块接口
 */
interface AddressApi {

    /**
     * 获取地址列表
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.addressList&httpsource=fromapp")
    fun requestAddressList(@Query("__ewei_shopv2_member_session_1") session: String
                           = (MdpApplication.getInstance().getCookieValue() ?: ""),
                           @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseArrayResponse<AddressModel>>

    /**
     * 删除地址
     * @param id String
     */
    @GET("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.delAddress")
    fun requestDeleteAddress(@Query("id") id: String,
                             @Query("__ewei_shopv2_member_session_1") session: String
                             = (MdpApplication.getInstance().getCookieValue() ?: ""),
                             @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>

    /**
     * 编辑地址
     * @param id String
     * @param name String 姓名
     * @param mobile String 手机号
     * @param address String 街道
     * @param province String 省
     * @param city String 市
     * @param area String 县
     * @param isDefault String 是否为默认
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.editAddress")
    fun requestEditAddress(@Query("id") id: String,
                           @Query("realname") name: String,
                           @Query("mobile") mobile: String,
                           @Query("address") address: String,
                           @Query("province") province: String,
                           @Query("city") city: String,
                           @Query("area") area: String,
                           @Query("isdefault") isDefault: String,
                           @Query("__ewei_shopv2_member_session_1") session: String
                           = (MdpApplication.getInstance().getCookieValue() ?: ""),
                           @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<BaseResponse.ResponseResult>>


    /**
     * 添加地址
     * @param name String 姓名
     * @param mobile String 手机号
     * @param address String 街道
     * @param province String 省
     * @param city String 市
     * @param area String 县
     * @param isDefault String 是否为默认
     */
    @POST("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.addAddress")
    fun requestSaveAddress(@Query("type") type: String,
                           @Query("orderId") orderId: String,
                           @Query("realname") name: String,
                           @Query("mobile") mobile: String,
                           @Query("address") address: String,
                           @Query("province") province: String,
                           @Query("city") city: String,
                           @Query("area") area: String,
                           @Query("isdefault") isDefault: String,
                           @Query("__ewei_shopv2_member_session_1") session: String
                           = (MdpApplication.getInstance().getCookieValue() ?: ""),
                           @Query("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): Call<BaseResponse<AddressModel.AddressSelectResultModel>>
}
