/*
 * Measures and empties the app's internal cache directory, and also the external cache directory
 * when external storage is mounted. Sizes are summed over every file beneath each directory and
 * formatted in 1024-based units. Clearing removes the contents but keeps the directories.
 */
package com.garderio.maiduopi.file

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
object CacheHelper {

    fun getTotalCacheSize(context: Context?): String {
        // A null context reports a size of zero, which is formatted as "0K".
        context ?: return formatSize(0)
        var size = folderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += folderSize(context.externalCacheDir)
        }
        return formatSize(size)
    }

    fun clearAllCache(context: Context?) {
        context ?: return
        context.cacheDir.deleteContents()
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.deleteContents()
        }
    }

    private fun folderSize(dir: File?): Long {
        // A missing directory counts as 0, and only file lengths are added, not directory entries.
        return dir?.walkBottomUp()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
    }

    // 只删目录里的内容，目录本身保留
    private fun File.deleteContents() {
        listFiles()?.forEach { it.deleteRecursively() }
    }

    // 如 "0K"、"12.50KB"、"3.20MB"
    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        // Anything under 1024 bytes is shown as "0K". For example, 1536 bytes gives kb 1.5 and
        // returns "1.50KB".
        if (kb < 1) {
            return "0K"
        }
        val mb = kb / 1024
        if (mb < 1) {
            return BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB"
        }
        val gb = mb / 1024
        if (gb < 1) {
            return BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB"
        }
        return BigDecimal(gb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB"
    }
}
