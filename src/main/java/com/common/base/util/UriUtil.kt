/*
 * Turns a file into a content URI through FileProvider; here the authority is the first argument,
 * but in getUriForFile it comes second.
 */
package com.common.base.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object UriUtil {
    // authority 须与清单里 FileProvider 的 android:authorities 一致
    fun getUri(authority: String, context: Context, file: File): Uri {
        return FileProvider.getUriForFile(context, authority, file)
    }
}
