/*
 * Handles a bitmap load result: on success it saves the bitmap to the gallery and shows a success
 * toast, otherwise it shows a failure toast.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Activity
import android.graphics.Bitmap
import com.garderio.maiduopi.file.GallerySaver
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.zxy.tiny.callback.BitmapCallback

class GallerySaveCallback(
    private val activity: Activity
) : BitmapCallback {
    /**
     * Only the success flag picks the branch; error is never read.
     */
    override fun callback(success: Boolean, bitmap: Bitmap?, error: Throwable?) {
        if (success) {
            GallerySaver.saveImage(activity, bitmap)
            ToastUtil.showMsg(activity, "保存成功")
        } else {
            ToastUtil.showMsg(activity, "保存失败")
        }
    }
}
