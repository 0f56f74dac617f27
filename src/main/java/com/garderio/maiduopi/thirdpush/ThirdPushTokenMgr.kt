/*
 * One shared instance forwards the token to saveRegisterId and uploads through uploadRegisterId.
 * HeytapPushCallback calls them in that order.
 */
package com.garderio.maiduopi.thirdpush

/**
 * 手机厂商推送的token：保存后随设备信息上传
 */
class ThirdPushTokenMgr private constructor() {

    companion object {
        private val instance = ThirdPushTokenMgr()

        fun getInstance() = instance
    }

    fun setThirdPushToken(token: String?) {
        saveRegisterId(token)
    }

    fun uploadPushToken() {
        uploadRegisterId()
    }
}
