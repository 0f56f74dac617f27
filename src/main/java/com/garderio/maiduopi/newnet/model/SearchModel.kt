/*
 * Holds a page of search results (goods, total, page size) and a nested Term of string filters.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class SearchModel(
    var list: Array<GoodModel>? = null,
    var total: String? = "",
    var pagesize: Int? = 0
) : BaseResponse.ResponseResult() {

    /**
     * Every filter defaults to an empty string, so callers set only the ones they use.
     */
    class Term(
        var keyword: String = "",
        var isRecommend: String = "",
        var isHot: String = "",
        var isNew: String = "",
        var isDiscount: String = "",
        var isSendFree: String = "",
        var isTime: String = "",
        var cate: String = "",
        var order: String = "",
        var by: String = "",
        var merchid: String = "",
        var fromMyShop: String = "",
        var min_price: String = "",
        var max_price: String = ""
    )
}
