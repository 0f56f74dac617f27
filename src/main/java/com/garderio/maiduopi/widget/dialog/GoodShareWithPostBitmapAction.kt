/*
 * Given a bitmap, builds and shows a new post share dialog in the stored activity, with that
 * bitmap set.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Activity
import android.graphics.Bitmap

private class GoodShareWithPostBitmapAction(private val activity: Activity) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        ShareChooseDialog.PostBuilder(activity)
            .setShareBitmap(bitmap)
            .create()
            .show()
    }
}
