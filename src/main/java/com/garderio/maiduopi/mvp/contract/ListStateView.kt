/*
 * Declares ListStateView, an all-abstract BasePresenter sub-interface; FlashSaleView uses it as
 * its BaseView type argument.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * 列表状态页面
 */
interface ListStateView : BasePresenter {

    fun showEmptyList()

    fun setCount(count: Int)

    fun showError(status: Int, msg: String)

    fun onLoadMore()

    fun showPage(page: Int)

}
