/*
 * Holds the bonus feature's response shapes as nested classes with mutable, nullable fields.
 * MainHome and the list wrappers extend BaseResponse.ResponseResult, while CapitalDetail and
 * Commission are plain row types carried inside their arrays, and RecommendGoods reuses
 * BonusModel.BonusGood.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class BonusFreeModel {
    /**
     * Every amount here is a String defaulting to empty, not a number, so any arithmetic must
     * first parse it and handle empty or null.
     */
    class MainHome(var money: String? = "",
                   var recharge: String? = "",
                   var recharge_money: String? = "",
                   var get_reward_money: String? = "",
                   var not_reward_money: String? = ""): BaseResponse.ResponseResult()

    //推荐商品
    class RecommendGoods(var goods: Array<BonusModel.BonusGood>? = null): BaseResponse.ResponseResult()

    //资产明细
    class CapitalDetails(var list: Array<CapitalDetail>? = null): BaseResponse.ResponseResult()

    class CapitalDetail(var id: String? = "",
                        var uid: String? = "",
                        var add_time: String? = "",
                        var money: String? = "",
                        var type: String? = "",
                        var order_no: String? = "",
                        var now_money: String? = "")

    //佣金明细
    class BonusCommissionDetail(var list: Array<Commission>? = null): BaseResponse.ResponseResult()

    class Commission(var id: String? = "",
                     var uid: String? = "",
                     var recharge_id: String? = "",
                     var money: String? = "",
                     var add_time: String? = "",
                     var from_uid: String? = "",
                     var mobile: String? = "")
}
