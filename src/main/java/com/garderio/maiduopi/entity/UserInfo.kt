package com.garderio.maiduopi.entity

import com.garderio.maiduopi.newnet.model.UserModel

/**
 * 本地保存的当前用户（登录 cookie 与资料）
 */
class UserInfo : UserModel()
