/*
 * Groups three live result types in a holder class with no state of its own: a room list with its
 * total as text, a stream URL, and an id and content pair.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class LiveModel {
    class LiveRoomsModel(
            var TotalNum: String? = "",
            var userInfo: Array<UserModel>? = null
    ) : BaseResponse.ResponseResult()

    class StreamModel (
            var streamUrl: String? = ""
    ) : BaseResponse.ResponseResult()

    class ReportKeyModel (
            var id: String? = "",
            var content: String? = ""
    ) : BaseResponse.ResponseResult()
}
