/*
 * Declares VipView3 over BaseView<AuthView>, through which VIP status, recharge, recommended goods
 * and user lists reach a screen. Success callbacks carry VipModel, GoodModel or UserModel data,
 * and each failure arrives as a status code plus message.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.UserModel
import com.garderio.maiduopi.newnet.model.VipModel

/**
 * VIP 页面
 */
interface VipView3: BaseView<AuthView> {

    fun showVipError(status: Int, msg: String) {}
    /**
     * Like everything else here, defaults to a no-op or a fixed value.
     */
    fun showVipStatus(vipModel: VipModel) {}

    fun showRechargeRange(rechargeRange: VipModel.VipRechargeRangeModel) {}

    fun showUpdateFailed(status: Int, msg: String) {}

    fun showRechargeFailed(status: Int, msg: String) {}

    /**
     * total arrives as a String, apart from the goods array, so nothing here ties it to
     * goods.size.
     */
    fun showRecommendGoods(total: String, goods: Array<GoodModel>) {}

    fun showUsers(users: Array<UserModel>) {}

    fun showRecommendFailed(status: Int, msg: String) {}

    fun showUsersFailed(status: Int, msg: String) {}

    fun showGoodsFailed(status: Int, msg: String) {}

    fun onRecharge() {}

    fun showRechargeBill(vipRechargeBillModel: VipModel.VipRechargeBillModel) {}

    /**
     * Returns 1 unless overridden, matching GoodDetailView but not HomeView2, whose default is 0.
     */
    fun getPage(): Int {
        return 1
    }

    fun getVipTitle(): String {
        return ""
    }

    fun showRangeFailed(status: Int, msg: String) {}

    fun showBillFailed(status: Int, msg: String) {}

    fun showVip(vipModel: VipModel) {}

    fun showVipGoods(goods: VipModel.VipGoodsModel) {}

}
