/*
 * A presenter that does nothing except register itself with its EmptyView when it is constructed.
 */
package com.garderio.maiduopi.presenter

import com.garderio.maiduopi.mvp.contract.EmptyPresenter
import com.garderio.maiduopi.mvp.contract.EmptyView

class VipRechargeInitPresenter(mView: EmptyView) : EmptyPresenter {

    private var view: EmptyView = mView

    init {
        this.view.setPresenter(this)
    }
}
