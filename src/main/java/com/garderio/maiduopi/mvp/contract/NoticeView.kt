/*
 * Declares NoticeView over BaseView<ToastView>; both callbacks are abstract.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * 通知页面
 */
interface NoticeView: BaseView<ToastView> {

    fun showFailed(status: Int, msg: String)

    fun showNotice(message: String)

}
