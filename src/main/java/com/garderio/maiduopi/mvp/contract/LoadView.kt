package com.garderio.maiduopi.mvp.contract

/**
 * 过渡状态
 */
interface LoadView: BasePresenter {
    /** 隐藏刷新 */
    fun hideRefresh()

    /** 显示重试 */
    fun showRetry()

    /** 隐藏空页面 */
    fun hideEmpty()
}
