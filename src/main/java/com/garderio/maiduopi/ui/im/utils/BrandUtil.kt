/*
 * Picks the device maker by comparing Build.MANUFACTURER or Build.BRAND to a name, ignoring case.
 */
package com.garderio.maiduopi.ui.im.utils

import android.os.Build

/**
 * 按手机厂商判断使用哪家推送
 */
object BrandUtil {

    fun isBrandXiaoMi() = isBrand("xiaomi")

    /**
     * Honor devices count as Huawei.
     */
    fun isBrandHuawei() = isBrand("huawei") || isBrand("honor")

    fun isBrandVivo() = isBrand("vivo")

    /**
     * These three repeat the isBrand checks above.
     */
    fun isXiaomi() = isBrandXiaoMi()

    fun isHuawei() = isBrandHuawei()

    fun isVivo() = isBrandVivo()

    fun isOppo() = isBrand("oppo")

    private fun isBrand(name: String) =
        Build.MANUFACTURER.equals(name, true) || Build.BRAND.equals(name, true)
}
