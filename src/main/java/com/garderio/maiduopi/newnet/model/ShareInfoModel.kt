/*
 * Carries a share title and image URL, both defaulting to empty.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class ShareInfoModel(var title: String? = "", var img_url: String? = "") :
    BaseResponse.ResponseResult()
