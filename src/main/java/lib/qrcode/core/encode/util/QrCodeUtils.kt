/*
 * Encodes text with ZXing as a black-and-white QR bitmap of the requested size. When a logo is
 * given, it is drawn scaled into the centre.
 */
package lib.qrcode.core.encode.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * 生成二维码，logo 画在中间
 */
object QrCodeUtils {
    fun createQrCode(content: String, width: Int, height: Int, logo: Bitmap?): Bitmap {
        // 纠错等级 H，中间盖住一块 logo 仍能识别
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "utf-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 1
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        // Row-major layout: the pixel at column x of row y sits at y * width + x, which matches
        // setPixels with stride width.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        logo ?: return bitmap
        // logo 占二维码宽高的 1/5
        val logoWidth = width / 5
        val logoHeight = height / 5
        val left = (width - logoWidth) / 2
        val top = (height - logoHeight) / 2
        // A null source rect takes the whole logo and stretches it into the destination, whatever
        // its aspect ratio.
        Canvas(bitmap).drawBitmap(logo, null, Rect(left, top, left + logoWidth, top + logoHeight), null)
        return bitmap
    }
}
