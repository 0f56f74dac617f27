/*
 * Response envelope whose result must extend ResponseResult, which carries an optional message.
 */
package com.garderio.maiduopi.newnet.response

open class BaseResponse<T : BaseResponse.ResponseResult> {
    var status: Int = -1
    var result: T? = null


    open class ResponseResult(
        var message: String? = ""
    )

}
