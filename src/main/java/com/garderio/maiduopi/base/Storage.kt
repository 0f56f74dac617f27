/*
 * Stores the current user as one Gson JSON string under a single key in SharedParamHelper. Saving
 * overwrites that string, clearing writes an empty string, and reading treats an empty string as
 * no user.
 */
package com.garderio.maiduopi.base

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import com.google.gson.Gson

/**
 * 当前用户以 JSON 保存在 SharedParamHelper 中
 */
object Storage {
    private const val KEY_USER_INFO = "用户信息"

    /**
     * Null when nothing is stored.
     */
    @JvmStatic
    fun GetUserInfo(): UserInfo? {
        val json = SharedParamHelper.getSharedParam(MdpApplication.getInstance(), KEY_USER_INFO)
        // An empty value, such as the one ClearUserInfo writes, means no stored user.
        if (json.isEmpty()) return null
        return Gson().fromJson(json, UserInfo::class.java)
    }

    @JvmStatic
    fun saveUsersInfo(userInfo: UserInfo) {
        SharedParamHelper.saveSharedParam(MdpApplication.getInstance(), KEY_USER_INFO, Gson().toJson(userInfo))
    }

    @JvmStatic
    fun ClearUserInfo() {
        SharedParamHelper.saveSharedParam(MdpApplication.getInstance(), KEY_USER_INFO, "")
    }
}
