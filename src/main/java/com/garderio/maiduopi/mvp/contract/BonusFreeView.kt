/*
 * Declares callbacks for the free-bonus screen: recommended goods, home data, commission details,
 * capital details and a bonus bill. Results come in pairs: a success callback with the model and a
 * failure callback with a code and a message. All bodies are empty by default, so implementers
 * override only what they use.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.BonusFreeModel
import com.garderio.maiduopi.newnet.model.BonusModel

interface BonusFreeView : BaseView<StatusView> {

    /** 获取商品 */
    fun showRecommendGoods(recommend: BonusFreeModel.RecommendGoods) {
    }

    /** 获取商品失败 */
    fun showRecommendError(code: Int, msg: String) {
    }

    /** 获取首页 */
    fun showMainHome(mainHome: BonusFreeModel.MainHome) {
    }

    /** 获取首页失败 */
    fun showHomeFailed(code: Int, msg: String) {
    }

    /** 获取明细 */
    fun showCommissionDetail(commissionDetail: BonusFreeModel.BonusCommissionDetail) {
    }

    /** 获取明细失败 */
    fun showDetailFailed(code: Int, msg: String) {
    }

    /** 获取余额 */
    fun showCapitalDetails(capitalDetails: BonusFreeModel.CapitalDetails) {
    }

    /** 获取余额失败 */
    fun showCapitalFailed(code: Int, msg: String) {
    }

    /** 显示账单 */
    fun showBonusBill(bill: BonusModel.BillInfo) {
    }

    /** 显示账单失败 */
    fun showFreeFailed(code: Int, msg: String) {
    }

}
