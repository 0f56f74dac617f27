/*
 * Saves bitmaps to the system gallery through MediaStore and converts bitmaps to PNG byte arrays.
 */
package com.garderio.maiduopi.file

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import java.io.ByteArrayOutputStream

object GallerySaver {

    /**
     * 把图片存进系统相册。context 或 bitmap 为 null 时不保存
     */
    fun saveImage(context: Context?, bitmap: Bitmap?) {
        context ?: return
        bitmap ?: return
        // The title uses the current time in milliseconds so each save gets its own title; the
        // description is null.
        MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "maiduopi_${System.currentTimeMillis()}", null)
    }

    // 转成 PNG 字节，用作微信分享的缩略图
    fun bitmapToByteArray(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            // Recycling happens after compression, so the bytes to be returned are already
            // written.
            bitmap.recycle()
        }
        return output.toByteArray()
    }
}
