/*
 * Function object that passes a bitmap to ShareHelper.shareImageToWX, with the app name string,
 * read from the activity, as both of the first two arguments and 1 as the last.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Activity
import android.graphics.Bitmap
import com.garderio.maiduopi.R
import com.garderio.maiduopi.file.ShareHelper

class ShareBitmapToWxLambda(
    private val activity: Activity
) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        ShareHelper
            .shareImageToWX(activity.getString(R.string.app_name), activity.getString(R.string.app_name), bitmap, 1)
    }
}
