/*
 * Carries one page of coupons. Items sit in list, which stays null when unset. page and pagesize
 * are Ints defaulting to 0, while total is a String.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/*
* 优惠券模型
* */
class CouponModel(var list: Array<CouponItemModel>? = null,
                  var pagesize: Int = 0,
                  var total: String? = "",
                  var page: Int = 0): BaseResponse.ResponseResult() {
    /**
     * Every field, ids, flags and the face value alike, is a nullable String defaulting to empty,
     * so numeric or status checks must parse it first.
     */
    class CouponItemModel(var id: String? = "",//优惠券Id
                          var uid: String? = "",
                          var add_time: String? = "",
                          var used_time: String? = "",
                          var used_type: String? = "",
                          var order_id: String? = "",//订单ID
                          var orderno: String? = "",//订单号码
                          var type: String? = "",
                          var denomination: String? = "",//优惠券面额
                          var status: String? = "",
                          var end_time: String? = "",
                          var share_url: String? = "",//分享链接
                          var is_receive: String? = "")//是否领取
}
