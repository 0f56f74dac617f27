package com.garderio.maiduopi.api

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.mvp.AppLog
import com.garderio.maiduopi.newnet.model.AddressModel
import com.garderio.maiduopi.newnet.model.BillModel
import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * 订单模块接口
 */
interface BillApi {

    /**
     * 一块购订单
     * @param ggid String
     * @param total String 数量
     */
    @i.a0.k("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.oneBuy&httpsource=fromapp")
    fun requestOneBuyOneBill(@i.a0.p("ggid") ggid: String,
                             @i.a0.p("total") total: String,
                             @i.a0.p("__ewei_shopv2_member_session_1") session: String
                             = (MdpApplication.getInstance().getCookieValue() ?: ""),
                             @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<OneBuyModel.BillModel>>

    /**
     * 保存订单地址
     * @param type String
     * @param orderId String 订单id
     * @param addressId String 地址id
     */
    @i.a0.k("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.api.updateAddress")
    fun requestOneBuySelectAddress(@i.a0.p("type") type: String,
                                   @i.a0.p("orderId") orderId: String,
                                   @i.a0.p("addressId") addressId: String,
                                   @i.a0.p("__ewei_shopv2_member_session_1") session: String
                                   = (MdpApplication.getInstance().getCookieValue() ?: ""),
                                   @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<AddressModel.AddressSelectResultModel>>

    /**
     * 取消订单
     * @param id String 订单id
     * @param remark String 取消备注
     */
    @i.a0.k("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.cancel")
    fun requestBillCancel(@i.a0.p("id") id: String,
                          @i.a0.p("remark") remark: String,
                          @i.a0.p("__ewei_shopv2_member_session_1") session: String
                          = (MdpApplication.getInstance().getCookieValue() ?: ""),
                          @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<BaseResponse.ResponseResult>>

    /**
     * 删除订单
     * @param id String 订单id
     */
    @i.a0.k("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.delete")
    fun requestBillDelete(@i.a0.p("id") id: String,
                          @i.a0.p("__ewei_shopv2_member_session_1") session: String
                          = (MdpApplication.getInstance().getCookieValue() ?: ""),
                          @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<BaseResponse.ResponseResult>>

    /**
     * 完成订单
     * @param id String 订单id
     */
    @i.a0.k("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.finish")
    fun requestBillReceiver(@i.a0.p("id") id: String,
                            @i.a0.p("__ewei_shopv2_member_session_1") session: String
                            = (MdpApplication.getInstance().getCookieValue() ?: ""),
                            @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<BaseResponse.ResponseResult>>

    /**
     * 获取用户订单列表
     * @param status String 用户订单状态
     * @param page Int 页码
     * @return 用户订单的集
     */
    @i.a0.k("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders.get_list")
    fun requestMineBillList(@i.a0.p("status") status: String,
                            @i.a0.p("page") page: Int,
                            @i.a0.p("__ewei_shopv2_member_session_1") session: String
                            = (MdpApplication.getInstance().getCookieValue() ?: ""),
                            @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<BillModel.MineBillListModel>>

    /**
     * 下单
     * @param ggid String
     * @param total String 数量
     */
    @i.a0.k("app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=mdp_crowdfunding.order.placeOrder")
    fun requestOneBuyAllBill(@i.a0.p("ggid") ggid: String,
               @i.a0.p("total") total: String,
               @i.a0.p("__ewei_shopv2_member_session_1") session: String
               = (MdpApplication.getInstance().getCookieValue() ?: ""),
               @i.a0.p("deviceNo") deviceNo: String = AppLog.getDeviceId()
    ): i.d_2<BaseResponse<OneBuyModel.BillModel>>
}
