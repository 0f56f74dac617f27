package com.garderio.maiduopi.common.lib.base.event

/**
 * EventBus 消息：code 区分事件（1 切换 Tab，2 支付完成，3 登录完成），data 为附带数据
 */
class EventMessage<T>(val code: Int, val data: T? = null) {
    val eventCode: Int
        get() = code
}
