/*
 * Declares ReadyView, an empty BasePresenter sub-interface used as CouponListView's BaseView type
 * argument.
 */
package com.garderio.maiduopi.mvp.contract

interface ReadyView : BasePresenter {

}
