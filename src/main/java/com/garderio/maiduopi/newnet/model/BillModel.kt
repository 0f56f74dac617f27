/*
 * Maps one order record as a BaseResponse result, with every field a nullable string defaulting to
 * empty, and nests a wrapper that holds an array of these records.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * Numeric values such as price, freight, goodsnum and total are held as strings, so any arithmetic
 * needs explicit parsing, and a null or empty value must be handled first.
 */
class BillModel(
    var order_type: String ? ="",
    var id: String ? ="",
    var want_goods: String ? ="",
    var heads: String ? ="",
    var orderno: String ? ="",
    var createtime: String ? ="",
    var price: String ? ="",
    var iscomment: String ? ="",
    var more_spec: String ? ="",
    var is_ladder: String ? ="",
    var freight: String ? ="",
    var ladder_id: String ? ="",
    var specs: String ? ="",
    var creditmoney: String ? ="",
    var goodid: String ? ="",
    var teamid: String ? ="",
    var status: String ? ="",
    var is_team: String ? ="",
    var success: String ? ="",
    var openid: String ? ="",
    var title: String ? ="",
    var thumb: String ? ="",
    var units: String ? ="",
    var goodsnum: String ? ="",
    var groupsprice: String ? ="",
    var singleprice: String ? ="",
    var verifynum: String ? ="",
    var verifytype: String ? ="",
    var isverify: String ? ="",
    var uniacid: String ? ="",
    var verifycode: String ? ="",
    var thumb_url: String ? ="",
    var ladder_price: String ? ="",
    var ladder_num: String ? ="",
    var option_name: String ? ="",
    var total: String ? ="",
    var p_price: String ? ="",
    var optiontitle: String ? ="",
    var vnum: String ? ="",
    var amount: String ? ="",
    var statusstr: String ? ="",
    var statuscss: String ? ="",
    var merge_type: String ? =""
) : BaseResponse.ResponseResult() {

    /**
     * Unlike the fields above, list defaults to null rather than an empty array, so callers must
     * null-check it before iterating.
     */
    class MineBillListModel(
        var list:Array<BillModel> ? =null
        ):BaseResponse.ResponseResult()
}
