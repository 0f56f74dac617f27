/*
 * Describes one message record with every column kept as a nullable string, ids, status and time
 * included; Conversations pages through an array of ConversationModel entries, each holding an
 * avatar and user id.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class MsgModel (
        var createtime: String? = "",
        var detail: String? = "",
        var displayorder: String? = "",
        var id: String? = "",
        var iswxapp: String? = "",
        var link: String? = "",
        var onlyuser: String? = "",
        var shopid: String? = "",
        var status: String? = "",
        var thumb: String? = "",
        var title: String? = "",
        var uniacid: String? = ""
        ): BaseResponse.ResponseResult(){

    /**
     * All paging values here are Int, whereas HomeModel keeps its total as a string.
     */
    class Conversations (
            var customer_list: Array<ConversationModel>? = null,
            var pagesize: Int = 0,
            var total: Int = 0,
            var page: Int = 0
            ): BaseResponse.ResponseResult()

    class ConversationModel (
            var avatar: String? = "",
            var userid: String? = ""
            )
}
