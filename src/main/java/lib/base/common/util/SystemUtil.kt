/*
 * Reads the device brand and model from android.os.Build.
 */
package lib.base.common.util

import android.os.Build

object SystemUtil {
    // 手机厂商
    fun getDeviceBrand(): String = Build.BRAND

    // 手机型号
    fun getDeviceModel(): String = Build.MODEL
}
