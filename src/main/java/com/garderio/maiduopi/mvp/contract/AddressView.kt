/*
 * Callbacks for address screens, each with an empty default body, so a view overrides only the
 * results it shows. Failures carry a numeric code and a message.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.AddressModel

/**
 * Address view
 */
interface AddressView : BaseView<AddressPresenter> {
    fun showLoadFailed(code: Int, msg: String) {}
    fun showAddresses(addressList: Array<AddressModel>) {}
    fun showAddressFailed(code: Int, msg: String) {}
    fun showSaveSucceed(id: String) {}

    fun showDeleteSucceed(addressId: String) {}
    fun showDeleteFailed(code: Int, msg: String) {}
    fun showSetDefaultSucceed(msg: String) {}
    fun showSetDefaultFailed(code: Int, msg: String) {}
}
