/*
 * Nested model classes hold the data of a group-buy feature: goods lists and details, a good's
 * current order, supporting users, bills, participation records and lottery winners. Every field
 * is a mutable nullable var; text fields default to an empty string, and arrays or nested objects
 * default to null, so readers must handle both empty and null values. Prices, counts, times and
 * ids are stored as strings and are never parsed here, so any arithmetic or comparison is left to
 * the caller. Most classes extend BaseResponse.ResponseResult, so each can serve as a response
 * result on its own.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * The top-level result pairs one recommended good with an array of goods. Either may be null when
 * not set, and an empty goods array is distinct from a null one. RecordListModel is the exception
 * to the string rule: its paging ints default to -1, which marks them as not set.
 */
class OneBuyModel(
        var recommendGoods: OneBuyGoodModel? = null,
        var goods: Array<OneBuyGoodModel>? = null
) : BaseResponse.ResponseResult() {
    /**
     * One class carries both the detail fields and the list fields. Any field that was not filled
     * keeps its empty-string or null default, so a detail object may have blank cf_ fields and a
     * null nowOrderInfo. thumb_url and label stay null until assigned.
     */
    class OneBuyGoodModel(
            //商品详情返回
            var id: String? = "",               //拼团商品的id
            var recommend_thumb: String? = "",
            var thumb: String? = "",            //商品主图
            var thumb_url: Array<String>? = null,//网络地址
            var title: String? = "",            //标题
            var singleprice: String? = "",      //现价
            var buy_price: String? = "",        //开团价
            var price: String? = "",            //原价
            //商品列表返回
            var cf_id: String? = "",
            var cf_price: String? = "",
            var cf_buy_price: String? = "",
            var cf_days: String? = "",
            var cf_num: String? = "",
            var cf_begin_time: String? = "",
            var nowOrderInfo: OrderInfoModel? = null,
            var allJoinNum: String? = "",
            var prizeNum: String? = "",
            var content: String? = "",
            var label: Array<String>? = null
    ) : BaseResponse.ResponseResult()

    /**
     * Holds the current order of a good, reached through nowOrderInfo, with its supporting users
     * in the user array. Unlike most sibling classes it does not extend ResponseResult. pay_num
     * and all_num are strings, so computing progress such as pay_num out of all_num needs
     * conversion first.
     */
    class OrderInfoModel(
            var id: String? = "",
            var end_time: String? = "",
            var surplus_day: String? = "",
            var pay_num: String? = "",
            var all_num: String? = "",
            var user: Array<SupportUserModel>? = null
    )

    /**
     * 支持信息的用户
     */
    class SupportUserModel(
            var add_time: String? = "",
            var complete_time: String? = "",
            var nickname: String? = "",
            var avatar: String? = "",
            var uid: String? = ""
    ) : BaseResponse.ResponseResult()

    /**
     * 账单信息
     */
    class BillModel(
            var orderNo: String? = "",
            var orderid: String? = "",
            var wechat: String? = "",
            var alipay: String? = "",
            var balance: String? = "",
            var cfOrderNo: String? = "",
            var payId: String? = "",
            var all_money: String? = "",
            var buy_price: String? = "",
            var singlePrice: String? = "",
            var title: String? = "",
            var thumb: String? = "",
            var total: String? = "",
            var address: Array<AddressModel>? = null
    ) : BaseResponse.ResponseResult()

    /**
     * 参团记录列表
     */
    class RecordListModel(
            var list: Array<RecordModel>? = null,
            var pagesize: Int = -1,
            var total: Int = -1,
            var page: Int = -1
    ) : BaseResponse.ResponseResult()

    /**
     * 参加记录
     */
    class RecordModel(
            var id: String? = "",
            var pay_price: String? = "",
            var total: String? = "",
            var money: String? = "",
            var add_time: String? = "",
            var pay_time: String? = "",
            var cf_order_id: String? = "",
            var group_goods_id: String? = "",
            var uid: String? = "",
            var all_num: String? = "",
            var pay_num: String? = "",
            var status: String? = "",
            var click: String? = "",
            var thumb: String? = "",
            var title: String? = "",
            var draw_lottery: String? = "",
            var open_time: String? = "",
            var complete_time: String? = "",
            var cf_order_no: String? = ""
    )

    /**
     * 订单详情
     */
    class OpenLotteryModel(
            var user: Array<UserModel>? = null,
            var id: String? = "",
            var mobile: String? = "",
            var open_time: String? = ""

    ) : BaseResponse.ResponseResult()

    /**
     * 中奖列表
     */
    class WinnersModel(
            var info: Array<UserModel>? = null,
            var total: String? = "",
            var pagesize: String? = ""
    ) : BaseResponse.ResponseResult()
}
