package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

import com.google.gson.annotations.SerializedName

/*
* 商品分类
* */
class CategoryModel(var firstCategory: Array<FirstItemModel>? = null,
                    @SerializedName("return")
                    var secondCategory: Array<SecondItemModel>? = null) : BaseResponse.ResponseResult() {
    //一级分类
    class FirstItemModel(var id: String? = "",
                         var name: String? = "")

    //二级分类
    class SecondItemModel(var name: String? = "",
                          var threeCategory: Array<ThirdItemModel>)

    //三级分类
    class ThirdItemModel(var id: String? = "",
                         var name: String? = "",
                         var thumb: String? = "",
                         var description: String? = "",
                         var level: String? = "")
}
