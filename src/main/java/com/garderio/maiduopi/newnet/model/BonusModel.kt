/*
 * Mutable holders for bonus and group-buy data. Each top-level result type extends
 * BaseResponse.ResponseResult; BonusGood and FinishedTuan instead extend GoodModel and UserModel.
 * Lists are nullable arrays that default to null, scalar fields default to an empty string or
 * zero, and nested classes point to each other, such as BonusGood and RecordTuan to FinishedTuan.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * The nested classes are not inner, so they can be created without a BonusModel instance; goods
 * stays null unless assigned, so readers must check it before iterating.
 */
class BonusModel(var goods:Array<BonusGood>? = null):BaseResponse.ResponseResult() {
    /**
     * Prices are Double and default to 0.0, while counts and the has_tuan flag are strings, so
     * comparing or adding them needs parsing first; the three member arrays stay null when unset.
     */
    class BonusGood (var gid:String? = "", // 商品id
                     var goodsid:String? = "", // 商品gid
                     var content:String? = "", // 商品描述
                     var label:Array<String>? = null, // 标签
                     var tuan_id:String? = "", // 单团id
                     var tuan_price:Double = 0.00, // 拼团价格
                     var tuan_cost_price:Double = 0.00, // 成本价
                     var all_join_num:String? = "", // 拼团总人数
                     var success_num:String? = "", // 拼团成功人数
                     var join_num:String? = "", // 已拼团人数
                     var has_tuan:String? = "", // 是否拼团成功过, 0没有1有
                     var end_time:String? = "", // 拼团截止时间
                     var reward_money:String? = "", // 拼团购买是预计返利
                     var buy_tip:String? = "", // 购买说明
                         var address:Array<AddressModel>? = null, // 收货地址
                         var tuaning_member:Array<UserModel>? = null, // 未完成拼团成员
                         var tuaned_member:Array<FinishedTuan>? = null, // 已完成拼团成员
                     var recharge_id:String? = "", // 充值产品id
                     var recharge_type_price:Double = 0.00 // 充值金额后的价格
                     ):GoodModel()

    /**
     * Only all_num, join_num and buy_num are Int and default to 0; every other field, prices
     * included, is a nullable string that defaults to empty.
     */
    class BillInfo(
        var id:String? = "", // 1,
        var orderno:String? = "", // 6345407087509,
        var createtime:String? = "", // 1510123838,
        var status:String? = "", // -1,
        var price:String? = "", // 百分比
        var tuan_reward_money:String? = "", // 冻结金额
        var gid:String? = "", // 12,
        var title:String? = "", // 实体拼团标题
        var thumb:String? = "", // /attachment/images/7/2017/11/8F10EEy0702X6B7JE7ge73fTF2I7fs.jpg,
        var complete_time:String? = "", // 拼团成功时间
        var end_time:String? = "",
        var all_num:Int = 0, // 6
        var join_num:Int = 0,
        var sale_price:String? = "", // 预售价格
        var buy_num:Int = 0, // 购买数量
        var express:String? = "",
        var finish:String? = "",
        var wechat:String? = "",
        var alipay:String? = "",
        var order_no:String? = "",
        var tuan_price:String? = "",
        var singlePrice:String? = "",
        var total:String? = "",
        var all_money:String? = ""
    ):BaseResponse.ResponseResult()

    /**
     * Paging values are strings, so page arithmetic such as checking for a next page needs them
     * converted to numbers first.
     */
    class BillRecords(
        var list:Array<BillInfo>? = null,
        var pagesize:String? = "",
        var total:String? = "",
        var page:String? = ""
    ):BaseResponse.ResponseResult()

    class RecordTuan(
        var tuaned_people:Array<FinishedTuan>? = null // 已参团用户
    ):BaseResponse.ResponseResult()

    /**
     * Each RecordTuan in list carries its own tuaned_people array, so a full list is an array of
     * arrays, and either level may be null.
     */
    class RecordTuanList(
        var list:Array<RecordTuan>? = null // 拼团列表
    ):BaseResponse.ResponseResult()

    /**
     * Every count here is a string, so the totals described in line1 and line2 are not computed by
     * this class.
     */
    class ChanceModel(
        var invite_member_num:String? = "", // 当前邀请人数5
        var chance_num:String? = "", // 拼奖总次数10
        var tuan_chance:String? = "", // 单次拼团邀请5
        var title:String? = "", // 拼奖提高公式
        var line1:String? = "", // 拼奖次数=(自己下单拼团成功＋1)次＋邀请人数
        var line2:String? = "" // 邀请的会员下单拼团成功1次，自己获得一次拼奖机会
    ):BaseResponse.ResponseResult()

    /**
     * Adds the group-buy reward and time fields to UserModel; tuan_reward_money holds a signed
     * string such as +0.98, so numeric parsing must accept a leading sign.
     */
    class FinishedTuan(
        var id:String? = "", // id
        var tuan_reward_money:String? = "", // +0.98
        var tuan_type:String? = "", // 0
        var createtime:String? = "", // 拼团成功时间
        var buyer:String? = "" // 拼团购买者名字
    ):UserModel()

    /**
     * Holds plain UserModel entries, unlike RecordTuan, which uses FinishedTuan.
     */
    class JoinedUsers(
        var tuaned_people:Array<UserModel>? = null // 参团成员
    ):BaseResponse.ResponseResult()

    /**
     * The friend list is stored under goods as FinishedTuan entries, with the same string paging
     * fields as BillRecords.
     */
    class InviteUsers(
        var goods:Array<FinishedTuan>? = null, // 好友列表
        var pagesize:String? = "",
        var total:String? = "",
        var page:String? = ""
    ):BaseResponse.ResponseResult()
}
