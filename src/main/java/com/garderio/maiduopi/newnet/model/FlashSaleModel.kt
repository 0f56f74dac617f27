/*
 * Data holders for flash-sale responses: the outer class carries an array of tip entries and nests
 * the models for goods lists, single goods, buyer records, item detail and billing. Most nested
 * models extend BaseResponse.ResponseResult; FlashSaleGoodModel extends GoodModel and
 * PayedUserModel extends UserModel instead. Every field is a nullable var, and counts and prices
 * are stored as strings that callers must parse.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

// 限时抢购model
class FlashSaleModel(var tip: Array<TipModel>? = null) : BaseResponse.ResponseResult() {

    /**
     * Unlike the outer class, this does not extend ResponseResult; its three strings default to
     * empty.
     */
    class TipModel(var time: String? = "",
                   var tip: String? = "",
                   var title: String? = "")

    /**
     * Declares no fields, so it carries only what ResponseResult defines.
     */
    class NewMemberAreaModel : BaseResponse.ResponseResult() {

    }

    class InvitationInfo : BaseResponse.ResponseResult() {

    }


    /**
     * An absent list stays null rather than an empty array.
     */
    class FlashSaleGoods(var pagesize: String? = "",
                         var list: Array<FlashSaleGoodModel>? = null
    ) : BaseResponse.ResponseResult() {

    }


    // 限时抢购商品
    class FlashSaleGoodModel(var gid: String? = "",
                             var ggid: String? = "",
                             var goods_id: String? = "",
                             var num: String? = "",// 本期抢购数
                             var use_num: String? = "", //抢购数

                             var tip: String? = "",// 本期商品上架时间
                             var left_num: String? = "",// 剩余数量
                             var snapup_price: String? = "",// 抢购价
                             var new_member_price: String? = "",// 会员特价

                             var content: String? = "",
                             var label: Array<String>? = null,

                             var snapup_id: String? = "",
                             var price: String? = "") : GoodModel()

    /**
     * Here snapup_times and overdue default to null instead of empty strings, so callers must
     * check for null.
     */
    class BuyChangesInfo(var list: Array<PayedUserModel>? = null,
                         var snapup_times: String? = null,
                         var overdue: String? = null
    ) : BaseResponse.ResponseResult()

    /**
     * Adds invite_uid and accounting_time to the fields inherited from UserModel.
     */
    class PayedUserModel(var invite_uid: String? = "",
                         var accounting_time: String? = ""
    ) : UserModel() {

    }

    // 详情
    class GoodDetailModel(var can_snapup: String? = "",
                          var snapup_users_info: Array<UserModel>? = null,// 正在抢购的列表
                          var total: String? = "",// 商品总人数

                          var info: FlashSaleGoodModel? = null,

                          var address: Array<AddressModel>? = null// 订单地址
                          ) : BaseResponse.ResponseResult()

    /**
     * Nested address and goods_info default to null when absent.
     */
    class BillInfo(var wechat: String? = "",
                   var alipay: String? = "",
                   var snapup_price: String? = "",// 抢购价
                   var new_member_price: String? = "",// 会员特价

                   var orderno: String? = "",
                   var num: String? = "",

                   var address: AddressModel? = null,
                   var goods_info: FlashSaleGoodModel? = null
    ) : BaseResponse.ResponseResult()

}
