/*
 * Declares CouponListView over BaseView<ReadyView>; all four members are abstract, so implementers
 * must report the page and type themselves.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.CouponModel

/**
 * 优惠券列表页面
 */
interface CouponListView: BaseView<ReadyView> {

    fun showPageFailed(status: Int, msg: String)

    fun showCoupons(coupon: CouponModel)

    fun getPage(): Int

    fun getType(): Int

}
