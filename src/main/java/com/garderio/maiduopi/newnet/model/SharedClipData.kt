/*
 * Plain holder of string fields that does not extend ResponseResult; identification defaults to
 * "cmd" and every other field to an empty string.
 */
package com.garderio.maiduopi.newnet.model

class SharedClipData(
    var phone: String? = "",
    var identification: String? = "cmd",
    var bag_id: String? = "",
    var goodId: String? = "",
    var snapUpId: String? = "",
    var goods_id: String? = "",
    var snapup_id: String? = "",
    var recommend: String? = "",
    var type: String? = ""
) {

}
