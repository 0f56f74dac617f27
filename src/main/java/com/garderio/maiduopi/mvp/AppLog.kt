/*
 * Resolves a device identifier, caches it in the top-level deviceId and wraps Android logging
 * under one tag. getRegisterId tries, in order, a fixed identifier for one stored login value, the
 * in-memory cache, the saved value, the JPush registration ID and then a generated hash, and it
 * saves what it picks. updateLoginPhone stores the phone under the key that the test check reads,
 * then clears and refills the cache.
 */
package com.garderio.maiduopi.mvp

import android.content.Context
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.garderio.maiduopi.newbase.util.SharedParamHelper

import lib.base.common.util.MD5Util
import lib.base.common.util.SystemUtil

var deviceId: String = ""

fun Context.getRegisterId(): String {
    //测试账号使用固定的设备标识
    if (SharedParamHelper.getSharedParam(this, "ThisIsTestDeviceId", "") == "13000000000") {
        return "ThisIsTestDeviceId"
    }
    if (AppLog.deviceId.isNotEmpty()) return AppLog.deviceId
    var appUniqueId = SharedParamHelper.getSharedParam(this, "设备唯一码", "")
    if (appUniqueId.isEmpty()) {
        val deviceId: String = JPushInterface.getRegistrationID(this)
        // The generated value includes the current time and differs on every call, so saving it is
        // what keeps it stable across launches.
        appUniqueId = if (deviceId.isNotEmpty()) deviceId else generateDeviceId()
        SharedParamHelper.saveSharedParam(this, "设备唯一码", appUniqueId)
    }
    AppLog.deviceId = appUniqueId
    return appUniqueId
}

fun Context.updateLoginPhone(phone: String) {
    SharedParamHelper.saveSharedParam(this, "ThisIsTestDeviceId", phone)
    AppLog.deviceId = ""
    // The fixed-identifier branch returns without caching, so this assignment is what stores its
    // result.
    AppLog.deviceId = getRegisterId()
}

fun generateDeviceId(): String {
    val deviceId = SystemUtil.getDeviceBrand() + SystemUtil.getDeviceModel() + System.currentTimeMillis()
    return MD5Util.encrypt(deviceId)
}

fun logInfo(string: String): Int {
    return Log.i("IntimateNovels", string)
}

fun logError(string: String): Int {
    return Log.e("IntimateNovels", string)
}

fun logDebug(string: String): Int {
    return Log.d("IntimateNovels", string)
}

object AppLog {
    /**
     * The accessors are renamed on the JVM because the default getDeviceId and setDeviceId names
     * would clash with the explicit methods below.
     */
    @get:JvmName("deviceIdValue")
    @set:JvmName("deviceIdValue")
    var deviceId: String
        get() = com.garderio.maiduopi.mvp.deviceId
        set(value) {
            com.garderio.maiduopi.mvp.deviceId = value
        }

    fun getDeviceId(): String = deviceId

    fun setDeviceId(id: String) {
        deviceId = id
    }

    fun loadDeviceId(context: Context): String = context.getRegisterId()

    @JvmStatic
    fun saveLoginPhone(context: Context, phone: String) = context.updateLoginPhone(phone)

    fun logInfo(string: String): Int = com.garderio.maiduopi.mvp.logInfo(string)

    fun logError(string: String): Int = com.garderio.maiduopi.mvp.logError(string)

    fun logDebug(string: String): Int = com.garderio.maiduopi.mvp.logDebug(string)
}
