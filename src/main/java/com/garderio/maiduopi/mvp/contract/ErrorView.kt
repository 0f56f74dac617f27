package com.garderio.maiduopi.mvp.contract

/**
 * This is the single member, and it is abstract, so every implementer must define it.
 */
interface ErrorView : BasePresenter {
    /**
     * 显示错误码
     * @param code
     * @param msg
     */
    fun showErrorCode(code:Int, msg:String)
}
