/*
 * Holds the home screen result as a BaseResponse.ResponseResult: paging counters, a total kept as
 * text, and optional arrays of adverts, goods and navigation entries that stay null until filled.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * Every parameter has a default, so the class can be built with no arguments.
 */
class HomeModel (
        var url: String? = "",
        var home_img: String? = "",
        var page: Int = 0,
        var pagesize: Int = 0,
        var total: String? = "",
        var advs: Array<AdvModel>? = null,
        var list: Array<GoodModel>? = null,
        var navs: Array<NavModel>? = null
        ): BaseResponse.ResponseResult() {
        class AdvModel(
                var advname: String? = "",
                var id: String? = "",
                var link: String? = "",
                var thumb: String? = ""
        )

        class NavModel(
                var icon: String? = "",
                var id: String? = "",
                var navname: String? = "",
                var url: String? = ""
        )

        companion object {
                /**
                 * The PDD home's fixed entries name the fields iconUrl, bgColorStart, title and link.
                 */
                fun NavModel(iconUrl: String?, bgColorStart: String?, title: String?, link: String?) =
                        NavModel(icon = iconUrl, id = bgColorStart, navname = title, url = link)
        }
}
