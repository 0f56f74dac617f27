/*
 * Groups shop models: ShopsModel is a paged response whose list holds ShopInfoModel entries, each
 * carrying GoodThumbModel pictures.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class ShopModel{

    /**
     * Unlike SearchModel, pagesize here is a non-null Int.
     */
    class ShopsModel(var list: Array<ShopInfoModel>? = null, var total: String? ="", var pagesize: Int =0 ): BaseResponse.ResponseResult()

    /**
     * ordersNum defaults to "0", while the other strings default to empty.
     */
    class ShopInfoModel(var id : String? = "",
                        var salecate: String? = "",
                        var logo: String? = "",
                        var merchid: String? = "",
                        var merchname: String? = "",
                        var pictures: Array<GoodThumbModel>? = null,
                        var title: String? = "",
                        var ordersNum:String? ="0",
                        var follow: String?="")

    class GoodThumbModel(var id : String? = "", var title : String? ="", var thumb: String? ="")
}
