/*
 * Callbacks for the home screen, with one success callback and usually one failure callback per
 * section the presenter loads, plus notice and loading hooks. Every callback except getPage has an
 * empty default body, so a view overrides only what it shows.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.PublishMsgModel
import com.garderio.maiduopi.newnet.model.ShopModel
import com.garderio.maiduopi.newnet.model.VipModel

/**
 * Home view
 */
interface HomeView : BaseView<HomePresenter> {

    fun showUserInfo(userInfo: UserInfo) {}

    fun showShops(shopsModel: ShopModel.ShopsModel) {}

    fun showPublishMsg(msgModel: PublishMsgModel) {}

    fun showVip(vipModel: VipModel) {}

    fun showGoods(total: String, goods: Array<GoodModel>) {}

    fun showRecommendShops(recommendShop: Array<ShopModel.ShopInfoModel>) {}

    fun showHomeFailed(code: Int, msg: String) {}

    fun showShopFailed(code: Int, msg: String) {}
    fun showVipFailed(code: Int, msg: String) {}
    fun showPublishFailed(code: Int, msg: String) {}
    fun showGoodsFailed(code: Int, msg: String) {}
    fun showRecommendShopsFailed(code: Int, msg: String) {}
    fun showRecommendGoodsFailed(code: Int, msg: String) {}

    /**
     * getPage is the only abstract member.
     */
    fun showRecommendFailed(status: Int, msg: String) {}

    fun showNotice(code: String) {}

    /**
     * Every implementation must supply the page number, unlike VipView, which defaults it to 1.
     */
    fun getPage(): Int

    fun hideLoading() {}
}
