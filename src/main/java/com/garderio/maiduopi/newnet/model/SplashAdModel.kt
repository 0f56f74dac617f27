/*
 * Holds an ad record as a response result; its strings default to empty and type to zero.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class SplashAdModel(
    var id:String? = "",
    var bannername:String? = "",
    var thumb:String? = "",
    var type:Int = 0,
    var link:String? = ""

) : BaseResponse.ResponseResult() {

}
