/*
 * Describes one address, with each field a nullable string defaulting to empty.
 */
package com.garderio.maiduopi.newnet.model

import com.garderio.maiduopi.newnet.response.BaseResponse

class AddressModel(
    var id: String? = "",
    var mobile: String? = "",
    var realname: String? = "",
    var province: String? = "",
    var city: String? = "",
    var area: String? = "",
    var address: String? = "",
    var isdefault: String? = "",
) {
    /**
     * Extends BaseResponse.ResponseResult so a response can return just an address id.
     */
    class AddressSelectResultModel(
        var addressId: String? = ""
    ) : BaseResponse.ResponseResult()
}
