/*
 * Holds VIP data as plain property bags: the membership card, recharge options, paying users, VIP
 * goods and the bill for a VIP order. Every class has only mutable properties with defaults, so
 * each can be created with no arguments and filled in later. Most nested classes extend
 * BaseResponse.ResponseResult, but VipGoodModel and VipGoodDetail extend GoodModel instead, and
 * CardInfoModel extends nothing. None of the nested classes is inner, so none holds a VipModel
 * instance.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * vip相关的model
 */
class VipModel(
    var sign: Int = -1,
    var yearCardReward: Double = 0.0,//年卡奖励
    var cardId: String? = "",
    var add_time: String? = "",
    var end_time: String? = "",
    var card_no: String? = "",
    var happy_coin_money: String? = "",
    var card_money: String? = "",
    var level: String? = "",
    var monthRewardMoney: String? = "",
    var year_card_reward: String? = ""
) : BaseResponse.ResponseResult() {

    /**
     * Both payment fields are nullable strings that default to empty, so callers must handle null
     * as well as empty.
     */
    class VipRechargeModel(var wechat: String? = "",
                           var alipay: String? = "") : BaseResponse.ResponseResult()

    class VipRechargeBillModel(var rechargeId: String? = "",
                               var payNo: String? = "",
                               var money: String? = "") : BaseResponse.ResponseResult()

    class VipRechargeRangeModel(var lower: String? = "",
                                var upper: String? = "") : BaseResponse.ResponseResult()

    /**
     * This is the only nested class that extends neither ResponseResult nor GoodModel, so it gets
     * nothing from either base.
     */
    class CardInfoModel(var id: String? = "",
                        var uniacid: String? = "",
                        var uid: String? = "",
                        var card_no: String? = "",
                        var add_time: String? = "",
                        var end_time: String? = "",
                        var card_money: String? = "",
                        var happy_coin_money: String? = "",
                        var status: String? = "")

    /**
     * The paging counters default to 0 and the list defaults to null, so the list is null until it
     * is set.
     */
    class PayedUsersModel(var list: Array<UserModel>? = null,
                          var pagesize: Int = 0,
                          var total: Int = 0,
                          var page: Int = 0) : BaseResponse.ResponseResult()

    class VipGoodsModel(var goods: Array<GoodModel>? = null) : BaseResponse.ResponseResult()

    /**
     * Unlike PayedUsersModel, the paging fields here are strings, so they must be parsed before
     * any numeric use.
     */
    class VipActiveGoods(var list: Array<VipGoodModel>? = null,
                         var pagesize: String? = "",
                         var total: String? = "",
                         var page: String? = "") : BaseResponse.ResponseResult()

    /**
     * Adds level pricing on top of the fields inherited from GoodModel.
     */
    class VipGoodModel(var price: String? = "",
                       var goods_level: String? = "",
                       var one_level_price: String? = "",
                       var two_level_price: String? = "") : GoodModel()

    class GoodDetailPage(var info: VipGoodDetail? = null) : BaseResponse.ResponseResult()

    /**
     * Reuses GoodModel's nested SpecModel and SpecSelectedPriceModel types for spec_info and
     * spce_price.
     */
    class VipGoodDetail(var gid: String? = "",
                        var price: String? = "",
                        var content: String? = "",
                        var goods_level: String? = "",
                        var one_level_price: String? = "",
                        var two_level_price: String? = "",
                        var address: Array<AddressModel>? = null,
                        var spec_info: Array<GoodModel.SpecModel>? = null,
                        var spce_price: Array<GoodModel.SpecSelectedPriceModel>? = null
    ) : GoodModel()

    /**
     * Holds one AddressModel and a whole VipGoodDetail, while VipGoodDetail itself holds an array
     * of addresses.
     */
    class BillInfo(var wechat: String? = "",
                   var alipay: String? = "",
                   var price: String? = "",
                   var orderno: String? = "",
                   var num: String? = "",
                   var level: String? = "",
                   var address: AddressModel? = null,
                   var goods_info: VipGoodDetail? = null) : BaseResponse.ResponseResult()

}
