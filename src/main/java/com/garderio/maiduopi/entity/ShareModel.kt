package com.garderio.maiduopi.entity

/**
 * 分享内容：cmd 非空时复制 cmd，否则复制 url；path 非空时分享为小程序
 */
class ShareModel(
    var title: String = "",
    var desc: String = "",
    var price: String = "",
    var url: String = "",
    var cmd: String = "",
    var path: String = "",
    var thumb: String? = ""
)
