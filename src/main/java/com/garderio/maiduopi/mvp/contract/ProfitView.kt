/*
 * Declares abstract callbacks for profit data, a tip, and failures of profit, future income,
 * transfer and withdrawal requests. None has a default body, so implementers must handle all of
 * them.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.ProfitModel

interface ProfitView : BaseView<LoadView> {

    /** 获取收益 */
    fun showProfit(profit: ProfitModel)

    /** 获取收益失败 */
    fun showProfitFailed(code: Int, msg: String)

    /** 获取未来收益失败 */
    fun showIncomeFailed(code: Int, msg: String)

    /** 显示提示 */
    fun showTip(tip: String)

    fun showTransferFailed(code: Int, msg: String)

    fun showWithdrawFailed(code: Int, msg: String)
}
