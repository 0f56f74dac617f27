package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * Every parameter has a default, so an instance can be built with no arguments and any field may
 * stay unset. Prices, counts and flags are kept as strings, so callers must parse them.
 * is_dispatch and groupnum default to -1, apart from a real 0.
 */
open class GoodModel(
    var groupid : String? = "",
    var groupsprice: String? = "",
    var groups_id: String? = "",
    var sales_1: String? = "",
    var id: String? = "",
    var ispresell: String? = "",
    var virtual: String? = "",
    var hasoption: String? = "",
    var video: String? = "",
    var hascommission: String? = "",// 是否有分销
    var nocommission: String? = "",
    var commission: String? = "",
    var commission1_rate: String? = "",
    var commission1_pay: String? = "",
    var marketprice: String? = "",
    var marketprice_1: String? = "",
    var minprice: String? = "",
    var maxprice: String? = "",
    var isdiscount: String? = "",
    var isdiscount_time: String? = "",
    var isdiscount_discounts: String? = "",
    var sales: String? = "",
    var salesreal: String? = "",
    var presellprice: String? = "",
    var productprice: String? = "",
    var singleprice: String? = "",
    var deduct_price: String? = "",
    var is_dispatch: Int = -1,
    var thumb: String? = "",
    var title: String? = "",
    var subtitle: String? = "",
    var total: String? = "",// 库存
    var description: String? = "", // 简介
    var bargain: String? = "", // 是否砍价商品
    var type : String? = "",
    var groupnum : Int = -1,
    var itemType : Int = 0,
    var labelname: Array<String>? = null,
    var thumb_url: Array<String?>? = null,
    var recharge_card_money: String? = "",  // 会员卡 用的金额
) : BaseResponse.ResponseResult() {
    /**
     * item defaults to null and its entries may be null, so check both before iterating.
     */
    class SpecModel (
        var title: String? = "",
        var item: Array<SpecParamModel?>? = null,
        var id: String? = "",
    )

    class SpecParamModel (
        var id: String? = "",
        var specid: String? = "",
        var title: String? = "",
        var desc: String? = "",
        var price: String? = "",
        var thumb: String? = "",
    )

    /**
     * stock and the prices are strings and need parsing before any arithmetic.
     */
    class SpecSelectedPriceModel (
        var id: String? = "",
        var stock: String? = "",
        var specs: String? = "",
        var singleprice: String? = "",
        var one_level_price: String? = "",   // 一级会员
        var two_level_price: String? = "",   // 二级会员
    )
}
