/*
 * Broadcasts the badge count, together with the launcher activity's package and class name, to
 * launchers that listen for BADGE_COUNT_UPDATE.
 */
package com.garderio.maiduopi.file

import android.content.Context
import android.content.Intent

/**
 * 桌面图标角标数字，发给支持 BADGE_COUNT_UPDATE 广播的桌面
 */
object NotificationBadge {
    fun setCount(context: Context, count: Int) {
        // If there is no launch intent component, nothing is sent.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", count)
        intent.putExtra("badge_count_package_name", launcher.packageName)
        intent.putExtra("badge_count_class_name", launcher.className)
        context.sendBroadcast(intent)
    }
}
