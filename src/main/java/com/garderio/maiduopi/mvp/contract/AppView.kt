/*
 * Declares AppView, a BasePresenter sub-interface whose members are all abstract, so every
 * implementer must supply each callback.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * 应用页面
 */
interface AppView : BasePresenter {

    fun onStart()

    fun loadVipGoods()

    fun onStop()

    fun onDestroy()

    fun onBack()

    fun onNext()

    fun onPrev()

    fun onClose()

    fun onChange()

    fun onClick()

    fun onSelect()

    fun onOpen()

    fun onHide()

    fun onReload()

    fun showText(text: String)

}
