/*
 * Resizes, crops, blurs and rotates bitmaps. The recycle flags and the identity checks decide
 * whether the source bitmap is freed, so a caller must not touch the source after a call that may
 * recycle it.
 */
package com.garderio.maiduopi.newbase.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ImageView
import org.jetbrains.anko.runOnUiThread

object BitmapUtil {

    fun scaleBitmap(origin: Bitmap, newWidth: Int, recycle: Boolean): Bitmap {
        val width = origin.width
        val height = origin.height
        // Scales by the longer side, so a 400x200 source with newWidth 100 gets scale 0.25 and
        // comes out 100x50.
        val scale = newWidth / Math.max(width, height).toFloat()
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true)
        // createBitmap can hand back the source itself when nothing changes, and recycling it then
        // would free the result too.
        if (recycle && newBM !== origin) {
            origin.recycle()
        }
        return newBM
    }

    fun scaleAndCrop(origin: Bitmap, recycle: Boolean, newWidth: Int): Bitmap {
        val scaleBitmap = scaleBitmap(origin, newWidth, recycle)
        // The canvas height is the integer width / 5 * 4, so a 100-wide image gets an 80-high
        // canvas.
        val cropBitmap = Bitmap.createBitmap(scaleBitmap.width, scaleBitmap.width / 5 * 4, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(cropBitmap)
        canvas.drawColor(Color.WHITE)
        // The image is drawn from the top-left, so a 100x50 scaled image leaves rows 50 to 79
        // white and a taller one loses its lower part.
        canvas.drawBitmap(scaleBitmap, 0f, 0f, Paint())
        if (scaleBitmap !== origin) {
            scaleBitmap.recycle()
        }
        if (recycle) {
            origin.recycle()
        }
        return cropBitmap
    }


    /**
     * Blurs the bitmap in place, then shows it on the image view on the UI thread; the
     * RenderScript blur accepts radii above 0 and up to 25.
     */
    fun blurBitmap(bitmap: Bitmap?, r: Int, view: ImageView) {
        val rs = RenderScript.create(view.context)
        val overlayAlloc = Allocation.createFromBitmap(rs, bitmap)
        val blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.element)
        blur.setInput(overlayAlloc)
        blur.setRadius(r.toFloat())
        blur.forEach(overlayAlloc)
        overlayAlloc.copyTo(bitmap)
        view.context.runOnUiThread {
            view.setImageBitmap(bitmap)
        }
        rs.destroy()
    }

    fun rotateBitmap(origin: Bitmap?, alpha: Float): Bitmap? {
        if (origin == null) return null
        val width: Int = origin.width
        val height: Int = origin.height
        val matrix: Matrix = Matrix()
        matrix.setRotate(alpha)
        val newBM: Bitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        // A result equal to the source (for example with no rotation) must not be recycled, since
        // it is the value returned.
        if (newBM.equals(origin)) {
            return newBM
        }
        origin.recycle()
        return newBM
    }

}
