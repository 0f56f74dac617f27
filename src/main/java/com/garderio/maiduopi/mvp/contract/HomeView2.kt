/*
 * Declares HomeView2, the BaseView<AppView> callback set for a home screen, in which every member
 * has a default body. An implementer therefore overrides only the callbacks it handles, and all
 * others silently do nothing. Success callbacks receive home, category, goods, flash-sale, VIP and
 * version models. Most failures arrive as a status code plus message through many separately named
 * callbacks. A failure sent to a callback the implementer did not override is dropped, so a new
 * failure path needs its matching callback overridden.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.CategoryModel
import com.garderio.maiduopi.newnet.model.FlashSaleModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.newnet.model.VipModel

/**
 * 首页页面
 */
interface HomeView2: BaseView<AppView> {

    fun showCategoryFailed(status: Int, msg: String) { }

    fun showRecommendFailed(status: Int, msg: String) { }

    fun showSearchFailed(status: Int, msg: String) { }

    fun showListFailed(status: Int, msg: String) { }

    fun showHomeFailed(status: Int, msg: String){}
    fun showBannerFailed(status: Int, msg: String){}
    fun showFetchFailed(status: Int, msg: String) { }

    fun showUserInfo(hasProduct: Boolean, icUrl: String, userName: String){}

    fun showLocation(lat: Double, lng: Double) { }

    /**
     * Defaults to 0, unlike GoodDetailView and VipView3, whose getPage defaults to 1; an
     * implementer that pages must override it.
     */
    fun getPage(): Int {
        return 0
    }

    fun showGoods(type: Int, goods: Array<GoodModel>) { }

    fun showHome(homeModel: HomeModel) { }

    fun showVersion(versionInfo: VersionModel) { }

    fun setRefreshing(isRefreshing: Boolean) { }

    fun getUserName(): String {
        return ""
    }

    fun onScroll(){}
    fun onBannerClick() {}

    fun onLoad() {}

    fun onRefreshHome() { }

    fun showFirstCategories(firstCategory: Array<CategoryModel.FirstItemModel>) { }

    fun showSecondCategories(secondCategory: Array<CategoryModel.SecondItemModel>) { }

    fun showFlashSaleGoods(goods: Array<FlashSaleModel.FlashSaleGoodModel>) { }

    fun showVipGoods(goods: Array<VipModel.VipGoodModel>) { }

    fun showSaleFailed(status: Int, msg: String) { }
    fun showIsNewMemberFailed(status: Int, msg: String) { }

    fun showIsNewMemberSucceed() { }
    fun showVersionFailed(status: Int, msg: String) { }

    fun showFlashFailed(status: Int, msg: String) { }

    fun showAdFailed(status: Int, msg: String) { }

    fun showVipFailed(status: Int, msg: String) { }

    fun showCategoryGoodsFailed(status: Int, msg: String) { }

    fun showNetworkFailed(status: Int, msg: String) { }
    fun showCategoryError(status: Int, msg: String) { }
    fun showErrorMessage(status: Int, msg: String) { }
    fun showRequestFailed(status: Int, msg: String) { }
    fun onFetchFailed(status: Int, msg: String) { }
    /**
     * Both values are nullable Strings, unlike the other callbacks' arguments, so an override must
     * handle null for either.
     */
    fun onFetchImgLocation(stock: String?, todayStock: String?) { }
    fun showRedPacketFailed(status: Int, msg: String) { }
    fun showCategories(firstCategory: Array<CategoryModel.FirstItemModel>) { }
    fun showHomeData(homeModel: HomeModel) { }
}
