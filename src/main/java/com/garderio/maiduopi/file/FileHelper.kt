/*
 * Saves a Bitmap as a JPEG at filePath + fileName, then registers it with MediaStore and sends
 * media-scanner broadcasts so the gallery shows it. createDirectory and createFile make the target
 * before writeImgToFile opens it.
 */
package com.garderio.maiduopi.file

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.common.base.util.UriUtil
import java.io.File
import java.io.FileOutputStream

object FileHelper {

    /**
     * Returns "" for a null bitmap, or else the joined path, even when writing failed.
     */
    fun Context.writeImgToFile(bitmap: Bitmap?, filePath: String, fileName: String): String {
        bitmap ?: return ""

        createFile(filePath, fileName)
        // Plain concatenation, so filePath must end with a separator, for example "/sdcard/pics/"
        // + "a.jpg" gives "/sdcard/pics/a.jpg".
        val imagesFileName = filePath + fileName
        try {
            val dir: File = File(imagesFileName)
            if (!dir.exists()) {
                Log.d("FileHelper", "Create the file:" + imagesFileName)
                dir.parentFile.mkdirs()
                dir.createNewFile()
            }
            var fOut: FileOutputStream? = FileOutputStream(dir)
            try {
                // Always JPEG at quality 100, whatever extension fileName has.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut!!.flush()
            } finally {
                fOut!!.close()
            }
            // Adds the image to the system image store, titled fileName.
            MediaStore.Images.Media.insertImage(
                contentResolver, dir.absolutePath,
                fileName, null
            )
            var uri: Uri = Uri.fromFile(dir)
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            val contentUri: Uri = UriUtil.getUri(
                "com.garderio.maiduopi",
                this,
                dir
            )
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    contentUri
                )
            )
        } catch (e: Exception) {
            // Errors are only logged; the caller still gets the path.
            Log.e("FileHelper", "Error on write File:" + e)
        }
        return imagesFileName
    }

    private fun createFile(path: String, filename: String): File? {
        createDirectory(path)
        var file: File? = null
        try {
            file = File(path + filename)
            if (!file.exists()) {
                file.createNewFile()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return file
    }

    /**
     * mkdir makes only the last level, so a missing parent leaves it uncreated, and
     * writeImgToFile's mkdirs then covers it.
     */
    private fun createDirectory(path: String) {
        try {
            val file = File(path)
            if (!file.exists()) {
                file.mkdir()
            }
        } catch (ex: Exception) {
            Log.i("error:", ex.toString() + "")
        }
    }
}
