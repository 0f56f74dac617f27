/*
 * Holds a user record as a response result, with a nested OrderNumModel carrying five status
 * strings.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * Open, so it can be subclassed; nullable strings default to empty, withdraw_time to zero and
 * ordernum to null.
 */
open class UserModel(
    var avatar:String? = "",
    var cookiekey:String? = "",
    var cookievalue:String? = "",
    var credit2:String? = "",
    var mobile:String? = "",
    var realname:String? = "",
    var withdraw_time:Long = 0,
    var ordernum:OrderNumModel? = null,
    var nickname:String? = "",
    var cf_order_no:String? = "",
    var mco_id:String? = "",
    var card_no:String? = "",
    var add_time:String? = "",
    var end_time:String? = "",
    var room_no:String? = "",
    var uid:String? = "",
    var room_picture:String? = ""
) : BaseResponse.ResponseResult() {


    /**
     * Unlike its outer class, it does not extend ResponseResult; each status string defaults to
     * empty.
     */
    class OrderNumModel(
        var status0:String? = "",
        var status1:String? = "",
        var status2:String? = "",
        var status3:String? = "",
        var status4:String? = ""
    ){}
}
