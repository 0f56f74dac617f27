/*
 * Declares FlashSaleView, the BaseView<ListStateView> callback set through which results reach a
 * flash-sale screen. Success callbacks carry FlashSaleModel or GoodModel data, and each failure
 * arrives as a status code plus message through its own callback.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.GoodModel

/**
 * 限时抢购页面
 */
interface FlashSaleView: BaseView<ListStateView> {

    fun showFlashSale(model: FlashSaleModel) { }

    /**
     * Abstract, as are both new-member callbacks. The rest default to no-ops.
     */
    fun showGoodsList(flashSaleGoods: Array<FlashSaleModel.FlashSaleGoodModel>)

    fun showUpdateFailed(status: Int, msg: String) { }

    fun showBuyChanges(buyChanges: FlashSaleModel.BuyChangesInfo) { }

    fun showQueryFailed(status: Int, msg: String) { }

    fun showIsNewMemberSucceed()

    fun showIsNewMemberFailed(status: Int, msg: String)

    fun showGoods(hasProduct: Boolean, goods: Array<FlashSaleModel.FlashSaleGoodModel>) { }

    /**
     * total arrives as a String, apart from the goods array, so nothing here ties it to
     * goods.size.
     */
    fun showTotalGoods(total: String, goods: Array<GoodModel>) { }

    fun showGoodsFailed(status: Int, msg: String) { }

    fun showBuyFailed(status: Int, msg: String) { }

    fun showSaleFailed(status: Int, msg: String) { }

}
