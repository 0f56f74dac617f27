/*
 * Declares PlainView, which adds nothing to BasePresenter; CouponPageView uses it as its BaseView
 * type argument.
 */
package com.garderio.maiduopi.mvp.contract

interface PlainView : BasePresenter
