/*
 * Declares the VIP operations: loading goods, a page by type and recommendations, plus purchasing.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * Vip presenter
 */
interface VipPresenter : BasePresenter {
    fun loadVipGoods()
    fun purchaseVip(vipGoodId: String)
    fun loadPage(pageType: Int)
    fun loadRecommend()
}
