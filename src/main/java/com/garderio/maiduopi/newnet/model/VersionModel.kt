package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

/**
 * 最新版本：versioncode 大于本机 versionCode 时提示更新，url 为安装包下载地址
 */
open class VersionModel(
    var versioncode: Int = 0,
    var version: String? = "",
    var url: String? = "",
    var content: String? = ""
) : BaseResponse.ResponseResult()
