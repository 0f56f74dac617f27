/*
 * Opens WeChat's launcher activity by naming its component explicitly.
 */
package com.garderio.maiduopi.newbase.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent

object WechatLauncher {
    /**
     * 打开微信首页。未安装微信时 startActivity 抛出 ActivityNotFoundException
     */
    fun launchWechat(context: Context) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        // NEW_TASK allows starting from a non-activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
