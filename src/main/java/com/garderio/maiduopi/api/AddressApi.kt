package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.response.BaseArrayResponse
import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * 地址模块接口
 */
interface AddressApi {

    /**
     * 获取地址列表
     */
    @i.a0.d_2("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.addressList&httpsource=fromapp")
    fun requestAddressList(@i.a0.p("__ewei_shopv2_member_session_1") session: String
                           = (MdpApplication.getInstance().getCookieValue() ?: ""),
                           @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseArrayResponse<AddressModel>>

    /**
     * 删除地址
     * @param id String
     */
    @i.a0.d_2("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.delAddress")
    fun requestDeleteAddress(@i.a0.p("id") id: String,
                             @i.a0.p("__ewei_shopv2_member_session_1") session: String
                             = (MdpApplication.getInstance().getCookieValue() ?: ""),
                             @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<BaseResponse.ResponseResult>>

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
    @i.a0.k("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.editAddress")
    fun requestEditAddress(@i.a0.p("id") id: String,
                           @i.a0.p("realname") name: String,
                           @i.a0.p("mobile") mobile: String,
                           @i.a0.p("address") address: String,
                           @i.a0.p("province") province: String,
                           @i.a0.p("city") city: String,
                           @i.a0.p("area") area: String,
                           @i.a0.p("isdefault") isDefault: String,
                           @i.a0.p("__ewei_shopv2_member_session_1") session: String
                           = (MdpApplication.getInstance().getCookieValue() ?: ""),
                           @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<BaseResponse.ResponseResult>>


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
    @i.a0.k("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.addAddress")
    fun requestSaveAddress(@i.a0.p("type") type: String,
                           @i.a0.p("orderId") orderId: String,
                           @i.a0.p("realname") name: String,
                           @i.a0.p("mobile") mobile: String,
                           @i.a0.p("address") address: String,
                           @i.a0.p("province") province: String,
                           @i.a0.p("city") city: String,
                           @i.a0.p("area") area: String,
                           @i.a0.p("isdefault") isDefault: String,
                           @i.a0.p("__ewei_shopv2_member_session_1") session: String
                           = (MdpApplication.getInstance().getCookieValue() ?: ""),
                           @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<AddressModel.AddressSelectResultModel>>
}
