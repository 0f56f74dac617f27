/*
 * Declares PagingView, an all-abstract BasePresenter sub-interface used as SignInView2's BaseView
 * type argument.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * 分页页面
 */
interface PagingView : BasePresenter {

    fun onStart()

    fun onStop()

    fun onRefresh()

    fun setRange(start: Int, end: Int)

}
