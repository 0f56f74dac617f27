/*
 * Declares ShareView, an all-abstract BasePresenter sub-interface used as GoodDetailView's
 * BaseView type argument.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * 分享页面
 */
interface ShareView: BasePresenter {

    fun showShareLink(link: String)

    fun showShareResult(result: String, message: String)

    fun onCopy()

    fun onSuccess()

}
