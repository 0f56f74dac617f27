/*
 * Declares GoodDetailView over BaseView<ShareView>, gathering the detail, recommendation and
 * new-member result callbacks for one good.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.GoodModel

/**
 * 商品详情页面
 */
interface GoodDetailView : BaseView<ShareView> {

    /**
     * Returns 1 unless overridden; HomeView2's getPage defaults to 0 instead, and VipView3's also
     * to 1.
     */
    fun getPage(): Int = 1

    fun showRecommendFailed(status: Int, msg: String){}
    /**
     * Only this is abstract.
     */
    fun showFlashSaleGoodDetailSucceed(goodDetail: FlashSaleModel.GoodDetailModel)

    fun showIsNewMemberSucceed() {}

    fun showIsNewMemberFailed(status: Int, msg: String) {}

    fun showFlashSaleGoodDetailFailed(status: Int, msg: String){}
    fun showRecommendSucceed(goods: Array<GoodModel>){}
}
