/*
 * Wraps a nullable message array read from the JSON key "return", which is a Kotlin keyword.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

import com.google.gson.annotations.SerializedName

class PublishMsgModel(
        @SerializedName("return") var msgArray: Array<ActiveMsgModel>? = null
) : BaseResponse.ResponseResult()
