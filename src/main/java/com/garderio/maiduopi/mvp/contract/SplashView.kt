/*
 * Declares SplashView over BaseView<ConfirmView>; all four callbacks are abstract, with ad and
 * timeout failures reported separately.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.SplashAdModel

/**
 * 启动页面
 */
interface SplashView: BaseView<ConfirmView> {

    fun showSplashAd(splashAd: SplashAdModel)

    fun showAdFailed(status: Int, msg: String)

    fun onSplashDone()

    fun showTimeoutFailed(status: Int, msg: String)

}
