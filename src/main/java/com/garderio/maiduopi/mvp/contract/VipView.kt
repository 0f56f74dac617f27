package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.VipModel

/**
 * Vip view
 */
interface VipView : BaseView<VipPresenter> {

    /**
     * showVip is the only abstract member. Everything else defaults to a
     * no-op.
     */
    fun showVip(vip: VipModel)

    fun showVipFailed(code: Int, msg: String) {}
    fun showGoodDetail(goodDetail: VipModel.VipGoodDetail) {}
    fun showVipGoods(goods: Array<VipModel.VipGoodModel>) {}
    fun showBuyFailed(code: Int, msg: String) {}
    fun showLoadFailed(code: Int, msg: String) {}
    /**
     * Defaults to page 1 unless overridden.
     */
    fun getPage(): Int = 1

    fun showRecommendSucceed(goods: Array<GoodModel>) {}

    fun showRecommendFailed(status: Int, msg: String) {}
}
