package com.garderio.maiduopi.mvp.contract

/**
 * 优惠券页面
 */
interface CouponPageView: BaseView<PlainView>
