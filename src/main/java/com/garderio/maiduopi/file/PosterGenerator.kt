package com.garderio.maiduopi.file

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.util.AsyncTasks
import lib.qrcode.core.encode.util.QrCodeUtils

object PosterGenerator {

    /**
     * Draws QrCodeUtils.createQrCode(url, ...) onto a copy of the drawable `res` on a worker, then
     * hands the finished bitmap to callback through postToUiThread.
     */
    fun Activity.inputQR2Img(url: String, res: Int, callback: (Bitmap) -> Unit) {
        AsyncTasks.executeAsync(this) {
            // decodeResource can return an immutable bitmap, and Canvas needs a mutable one, so a
            // mutable ARGB_8888 copy is drawn on instead.
            val resourceBitmap = BitmapFactory.decodeResource(this@inputQR2Img.resources, res).copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(resourceBitmap)
            val qrWidth = resourceBitmap.width / 3
            val qrBitmap = QrCodeUtils.createQrCode(
                url,
                qrWidth, qrWidth,
                BitmapFactory.decodeResource(this@inputQR2Img.resources, R.mipmap.pdd_mdp_logo_512)
            )
            // x = width/3 keeps a qrWidth-wide image in the middle third, and y = height*4/6 -
            // width/3 makes it end at two-thirds of the height. For 1080x1920: qrWidth 360, x 360,
            // y 1280-360 = 920.
            canvas.drawBitmap(
                qrBitmap,
                resourceBitmap.width / 3f,
                resourceBitmap.height / 6f * 4 - resourceBitmap.width / 3f,
                Paint(Paint.ANTI_ALIAS_FLAG)
            )
            AsyncTasks.postToUiThread(this) {
                callback(resourceBitmap)
            }
        }
    }

    /**
     * Lays the poster out top to bottom on a fixed 1080x2200 canvas using cumulative
     * canvas.translate calls. Every offset below is relative to the previous one, so changing one
     * shifts everything after it.
     */
    fun Activity.createGoodPost(thumbUrl: String, title: String, price: String, goodUrl: String, callback: (Bitmap) -> Unit) {
        Glide.with(this)
            .asBitmap()
            .load(thumbUrl)
            .into(object : SimpleTarget<Bitmap>(1080, 1080) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    AsyncTasks.executeAsync(this) {
                        val imgWidth = 1080
                        val imgHeight = 2200

                        /**背景*/
                        val posterBitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888)
                        // createBitmap starts fully transparent, so the background is filled white
                        // first.
                        posterBitmap.eraseColor(Color.WHITE)
                        val canvas = Canvas(posterBitmap)
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                        // textPaint is shared by every text block, so each block resets color,
                        // size and typeface; otherwise it would inherit the previous block's
                        // style.
                        textPaint.color = Color.parseColor("#454545")
                        textPaint.textSize = 44f
                        textPaint.typeface = Typeface.DEFAULT_BOLD
                        canvas.translate(0f, 40f)
                        /**分享给你*/
                        val hint = "分享一个好物给你，请查收"
                        // 绘制文字
                        val hintStaticLayout = StaticLayout(
                            hint, textPaint, imgWidth,
                            Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, true
                        )
                        // Width imgWidth with ALIGN_CENTER centres the hint across the full poster
                        // width.
                        hintStaticLayout.draw(canvas)
                        canvas.translate(0f, 80f)
                        /**商品图片*/
                        canvas.drawBitmap(resource, 0f, 0f, paint)
                        // Uses the decoded height rather than 1080, so the rows below follow the
                        // actual image. With height 1080 the image spans y 120..1200 and the price
                        // origin is at 1300.
                        canvas.translate(0f, resource.height + 100f)
                        /**价格*/
                        textPaint.color = Color.parseColor("#FF2131")
                        textPaint.textSize = 72f
                        textPaint.typeface = Typeface.DEFAULT_BOLD
                        // drawText's y is the baseline, so most of the glyphs sit above the
                        // translated origin.
                        canvas.drawText(price, 40f, 10f, textPaint)
                        /**价格描述*/
                        canvas.translate(0f, 66f)
                        textPaint.color = Color.parseColor("#bbbbbb")
                        textPaint.textSize = 40f
                        textPaint.typeface = Typeface.DEFAULT_BOLD
                        canvas.drawText("新会员注册直接一元拿走", 40f, 10f, textPaint)
                        /**商品标题*/
                        canvas.translate(0f, 28f)
                        textPaint.color = Color.parseColor("#212121")
                        textPaint.textSize = 50f
                        textPaint.typeface = Typeface.DEFAULT_BOLD
                        // 画主题
                        canvas.translate(40f, 10f)
                        // Starting at x 40 with width 1000 leaves a 40 px right margin. Lines
                        // beyond the 240 px given below overlap the next block.
                        val titleStaticLayout = StaticLayout(
                            title, textPaint, 1000,
                            Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true
                        )
                        titleStaticLayout.draw(canvas)
                        // Undoes the 40 px indent. For a 1080 px image the next block starts at y
                        // 1644, and the 380 px bitmap ends at 2044, within the 2200 height.
                        canvas.translate(-40f, 240f)
                        /**使用信息*/
                        // 画二维码
                        var qqBitmap = QrCodeUtils.createQrCode(
                            goodUrl, 380, 380,
                            BitmapFactory.decodeResource(this@createGoodPost.resources, R.mipmap.pdd_mdp_logo_512)
                        )
                        canvas.drawBitmap(qqBitmap, 370f, 20f, paint)
                        textPaint.color = Color.parseColor("#999999")
                        textPaint.textSize = 41f
                        textPaint.typeface = Typeface.DEFAULT
                        // The 400 px centred note is placed at x 360, so its centre (560) lines up
                        // with the centre of the bitmap drawn at 370 with width 380.
                        canvas.translate(360f, qqBitmap.height.toFloat())
                        val noteStaticLayout = StaticLayout(
                            "微信长按或扫描查看", textPaint, 400,
                            Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, true
                        )
                        noteStaticLayout.draw(canvas)
                        canvas.translate(-360f, -qqBitmap.height.toFloat())
                        AsyncTasks.postToUiThread(this) {
                            callback(posterBitmap)
                        }
                    }
                }
            })

    }
}
