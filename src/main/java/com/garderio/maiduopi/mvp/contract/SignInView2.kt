/*
 * Declares SignInView2 over BaseView<PagingView>; all eleven members, getPage included, are
 * abstract, so every implementer supplies each.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.SignInModel

/**
 * 签到页面
 */
interface SignInView2: BaseView<PagingView> {

    fun getPage(): Int

    fun showRecommendFailed(status: Int, msg: String)

    fun showSignFailed(status: Int, msg: String)

    fun showGoodsFailed(status: Int, msg: String)

    fun showSignIn(signInInfo: SignInModel)

    fun showSignInGoods(totalRows: String, goods: Array<GoodModel>)

    fun showSignInMessage(msg: String)

    fun showSignInFailed(status: Int, msg: String)

    /**
     * amount is an Int while jfAmount and currentDate arrive as Strings, so those two need parsing
     * before arithmetic or date use.
     */
    fun showSignInResult(amount: Int, jfAmount: String, currentDate: String)

    fun showRecordFailed(status: Int, msg: String)

    fun setSignInEnabled(enabled: Boolean)

}
