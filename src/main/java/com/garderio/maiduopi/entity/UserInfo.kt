/*
 * Extends UserModel with invite code and stock fields, all nullable strings that start empty.
 */
package com.garderio.maiduopi.entity

import com.garderio.maiduopi.newnet.model.UserModel

/**
 * 本地保存的当前用户（登录 cookie 与资料）
 */
class UserInfo : UserModel() {
    /** 邀请码（mdp_api.user.invite_code） */
    var invite_code: String? = ""
    /** 库存信息（mdp_api.user.stock_info） */
    var stock: String? = ""
    var today_stock: String? = ""
}
