/*
 * Stores the given CouponPageView and registers this presenter with it through setPresenter when
 * the object is built.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.contract.CouponPageView
import com.garderio.maiduopi.mvp.contract.PlainView

class InfoPresenter @JvmOverloads constructor(view: CouponPageView) : PlainView {

    private var view: CouponPageView

    init {
        this.view = view
        this.view.setPresenter(this)
    }
}
