/*
 * Declares the goods operations a presenter offers: detail, collecting, sharing, shop goods lists
 * and search, plus editing, ordering and status changes for a shop's goods.
 */
package com.garderio.maiduopi.mvp.contract

/**
 * Goods presenter
 */
interface GoodsPresenter : BasePresenter {
    fun collectGoods(goodsId: String, type: String)
    fun loadGoodsDetail(goodsId: String)
    fun shareGoods(goodsId: String)
    fun cancelGoods(goodsId: String)
    fun addGoods(shopId: String, recommendId: String, platform: String)
    fun removeGoods(shopId: String, goodsId: String)
    fun loadGoodsList()
    fun loadGoodsPage(from: String, shopId: String, page: Int)
    fun searchGoods(key: String, from: String, shopId: String)
    /**
     * Title and desc are both Strings that follow two String ids, so swapped arguments still
     * compile.
     */
    fun updateGoods(shopId: String, goodsId: String, title: String, desc: String)
    fun toggleGoods(shopId: String, goodsId: String)
    fun setGoodsStatus(shopId: String, status: Int)
    fun sortGoods(shopId: String, goodsId: String, sort: String)
}
