/*
 * Declares the address operations paired with AddressView: saving a new address, updating one,
 * marking one as default and deleting one by id.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.AddressModel

/**
 * Address presenter
 */
interface AddressPresenter : BasePresenter {
    fun saveAddress(address: AddressModel)

    fun updateAddress(userId: String, addressId: String, address: AddressModel)

    fun setDefaultAddress(userId: String, addressId: String, status: String)

    fun deleteAddress(addressId: String)
}
