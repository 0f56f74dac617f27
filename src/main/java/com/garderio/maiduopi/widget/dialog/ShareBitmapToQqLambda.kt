/*
 * Function object that shares the given bitmap through ShareHelper.shareImageToQQ, using the held
 * activity and a fixed last argument of 1.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Activity
import android.graphics.Bitmap
import com.garderio.maiduopi.file.ShareHelper

class ShareBitmapToQqLambda(
    private val activity: Activity
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        ShareHelper
            .shareImageToQQ(activity, bitmap, 1)
    }
}
