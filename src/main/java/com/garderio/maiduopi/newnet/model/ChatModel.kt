package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

//客服信息
class ChatModel(var customer_account: String? = ""): BaseResponse.ResponseResult()
