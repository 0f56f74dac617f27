/*
 * Groups small helpers: clipboard write and read, formatting the current time, and reading the
 * installed version name. copyText uses the caller's context, while getPasteText uses the
 * application instance.
 */
package com.garderio.maiduopi.newbase.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.garderio.maiduopi.MdpApplication

object ClipboardHelper {

    /**
     * 复制文字到剪贴板。标签 "maiduopi" 让 ShareHelper 读口令时跳过本应用自己复制的内容
     */
    fun copyText(context: Context, text: String?): Boolean {
        // When the clipboard service is not a ClipboardManager, copyText returns false without
        // copying.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        clipboardManager.setPrimaryClip(ClipData.newPlainText("maiduopi", text))
        return true
    }

    // 剪贴板里的文字，没有时为 null
    fun getPasteText(): CharSequence? {
        val clipboardManager = MdpApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first item of the primary clip is read; no clip, or an item without text, gives
        // null.
        return clipboardManager.primaryClip?.getItemAt(0)?.text
    }

    // 按 format 格式化当前时间
    fun formatNow(format: String): String {
        // DateUtil is given seconds, so milliseconds are divided by 1000.
        return DateUtil.formatTimestamp(System.currentTimeMillis() / 1000, format)
    }

    // 今天的日期，如 "2020-10-01"
    fun currentDate(): String {
        return formatNow("yyyy-MM-dd")
    }

    fun getVersionName(context: Context): String {
        // A null versionName becomes an empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
