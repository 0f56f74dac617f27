/*
 * Declares callbacks for the message screen: message lists, publish results, goods shown with a
 * total, and failures.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.MsgModel
import com.garderio.maiduopi.newnet.model.PublishMsgModel

/**
 * 消息界面
 */
interface MessageView : BaseView<LoadingView> {
    /**
     * 分页
     */
    fun getPage(): Int

    /**
     * 消息列表
     */
    fun showMessages(msgList: Array<MsgModel>) {
    }

    /**
     * 消息接口调用失败
     */
    fun showMsgFailed(status: Int, msg: String) {
    }

    /**
     * Unlike most members here, showPublishResult, getPage and showDeleteMsgFailed have no default
     * body, so every implementer must provide them.
     */
    fun showPublishResult(publishMsg: PublishMsgModel)

    fun showGoodsByTotal(total: String, goods: Array<GoodModel>) {
    }

    /**
     * 查询失败
     * @param status Int
     * @param msg String
     */
    fun showRecommendFailed(status: Int, msg: String) {
    }

    /**
     * 删除消息失败
     */
    fun showDeleteMsgFailed(code: Int, msg: String)
}
