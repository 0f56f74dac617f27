/*
 * Shares goods links, images and mini-program cards to QQ and WeChat, and reads share tokens back
 * from the clipboard. buildGoodShareText builds outgoing tokens and hides the recommender's phone
 * number by mapping its digits to letters with zipPhone. readShareTxt later finds such a token, or
 * a hex-encoded JSON payload, on the clipboard, clears the clipboard and turns the text into
 * SharedClipData through parseMdpLink or parseWwwShareText. WeChat shares first load a thumbnail
 * with Glide or shrink a bitmap with Tiny, and a nested target or callback builds the
 * SendMessageToWX request once that bitmap is ready.
 */
package com.garderio.maiduopi.file

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.os.Environment
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.startLoginFragment
import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.BitmapUtil
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.LogUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newnet.model.SharedClipData
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.main.home.bonus.BonusFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zxy.tiny.Tiny
import com.zxy.tiny.callback.BitmapCallback
import com.zxy.tiny.callback.FileCallback
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import java.io.ByteArrayOutputStream
import java.io.File

object ShareHelper {
    /**
     * App id handed to Tencent.createInstance on every QQ share; both QQ share paths read it at
     * call time.
     */
    private var qqAppId = "YOUR_QQ_APP_ID"
    // 手机号每位数字对应的字母
    private val digitLetters = arrayOf('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K')

    /**
     * The dialogs reach the object as ShareHelper.instance and pass the receiver of a share
     * function as its first argument.
     */
    val instance get() = this

    @JvmName("shareUrlToQQFrom")
    fun shareUrlToQQ(activity: Activity, title: String, description: String?, url: String, imgUrl: String?, kind: Int) = activity.shareUrlToQQ(title, description, url, imgUrl, kind)

    @JvmName("shareImageToQQFrom")
    fun shareImageToQQ(activity: Activity, bitmap: Bitmap?, type: Int) = activity.shareImageToQQ(bitmap, type)

    @JvmName("shareUrlToWXFrom")
    fun shareUrlToWX(context: Context, url: String, title: String?, des: String?, imgUrl: String?, scene: Int) = context.shareUrlToWX(url, title, des, imgUrl, scene)

    @JvmName("shareByWXMiniAppFrom")
    fun shareByWXMiniApp(context: Context, title: String?, desc: String?, webpage: String?, path: String?, thumbUrl: String?, scene: Int) = context.shareByWXMiniApp(title, desc, webpage, path, thumbUrl, scene)

    private fun parseMdpLink(shareText: String): SharedClipData? {
        // 口令格式：…mdp://goodId&zippedPhone&channel[&snapUpId]…
        LogUtil.logError(shareText)
        if (!shareText.contains("mdp://") || !shareText.contains("?")) return null
        val linkList = shareText.split('&')
        if (linkList.isNullOrEmpty()) return null
        return when {
            // The second part must be exactly 11 letters, one per phone digit; anything else, or
            // fewer than three parts, gives null.
            linkList.size >= 3 && linkList[1].length == 11 -> {
                val senderPhone = unzipPhone(linkList[1])
                val channel = linkList[2]
                val goodId = linkList[0].split("//").lastOrNull() ?: run {
                    return null
                }
                var snapUpId = ""
                // Five parts are needed because the builder always adds a trailing "&insetContent"
                // segment, so a token without a snapUpId has only four parts.
                if (linkList.size >= 5) snapUpId = linkList[3]
                SharedClipData(senderPhone, channel, goodId = goodId, snapUpId = snapUpId)
            }
            else -> null
        }
    }

    private fun parseWwwShareText(shareText: String): SharedClipData? {
        LogUtil.logError(shareText)
        // The clipboard text is first decoded by DateUtil.hexToGbkString. Only text whose decoded
        // form carries the www_maiduopi_com marker is parsed as JSON into SharedClipData. A Gson
        // syntax error is not caught here and reaches the caller.
        val cleanClipText = DateUtil.hexToGbkString(shareText)
        if (cleanClipText.isNullOrEmpty() || !cleanClipText.contains("www_maiduopi_com")) return null
        val sharedClipData = Gson().fromJson(cleanClipText, SharedClipData::class.java)
        return sharedClipData
    }

    fun Context.readShareTxt(): SharedClipData? {
        try {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val isSelfRefresh = clipboardManager.primaryClip?.description?.label == "maiduopi"
            if (isSelfRefresh) {
                return null
            } else {
                val clip = clipboardManager.primaryClip?.getItemAt(0)?.text
                when {
                    clip != null && DateUtil.hexToGbkString(clip.toString()).contains("www_maiduopi_com") -> {
                        // The clipboard is cleared before parsing, so the same token is not picked
                        // up again on the next check, even if parsing then fails.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
                        return parseWwwShareText(clip.toString())
                    }
                    clip?.contains("mdp://") == true -> {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
                        return parseMdpLink(clip.toString())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns true when the clip carries the app's own label, when no text can be read, or when
     * the group-buy invite phrase was found and handled. Returns false for any other text and on
     * an exception.
     */
    fun Context.checkShareTxt(): Boolean {
        try {
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val isSelfRefresh = clipboardManager.primaryClip?.description?.label == "maiduopi"
            if (isSelfRefresh) {
                return true
            } else {
                val clip = clipboardManager.primaryClip?.getItemAt(0)?.text
                when {
                    clip?.contains("我正在参与买多批随机拼团购，快来跟我一起领福利！") == true -> {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
                        // An empty cookie means no session, so the login screen opens instead of
                        // the bonus page.
                        if (MdpApplication.getInstance().getCookieValue().isNullOrEmpty()) {
                            startLoginFragment()
                        } else {
                            // newTask is needed because the receiver may be a non-Activity
                            // Context, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
                            // activity from such a context.
                            startActivity(intentFor<SingleActivity>(
                                "The class name of a class that extends BaseFragment" to BonusFragment::class.java.name,
                                "FragmentBundle" to null
                            ).newTask())
                        }
                    }
                    clip != null -> return false
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Maps each digit to the letter at that index, so "13800001111" becomes "BDIAAAABBBB". Any
     * non-digit character makes Integer.parseInt throw NumberFormatException.
     */
    fun zipPhone(phone: String): String {
        return String(phone.map {
            digitLetters[Integer.parseInt(it.toString())]
        }.toCharArray())
    }

    /**
    推荐人手机号转为字母后写入口令
     */
    fun buildGoodShareText(type: String, goodId: String, recommendPhone: String, snapUpId: String = "", insetContent: String = ""): String {
        // The insetContent segment is always appended after a '&', even when empty, and
        // parseMdpLink relies on this when it counts the parts.
        return "買多批🌹口令?${"mdp://${goodId}&${zipPhone(recommendPhone)}&${type}${if (snapUpId.isNotEmpty()) "&${snapUpId}" else ""}&$insetContent"}" + "複製zhe段话❀手机打开👉买多批👈【买多批一元商品疯抢中！注册立即获得一元抢购资格！】"
    }

    /**
     * Reverses zipPhone by the letter's index. A letter not in the table gives '-', since indexOf
     * returns -1 and only the first character of "-1" is kept. Input that is not 11 characters
     * long gives an empty string.
     */
    fun unzipPhone(zipPhone: String): String {
        if (zipPhone.length != 11) return ""
        return String(zipPhone.map {
            digitLetters.indexOf(it).toString().firstOrNull() ?: ' '
        }.toCharArray())
    }

    /**
     * kind 0 shares to a QQ chat and any other value to Qzone. Without an image URL, the launcher
     * icon's resource id is put under imageLocalUrl as an Int.
     */
    fun Activity.shareUrlToQQ(title: String, description:String?, url: String, imgUrl:String?, kind:Int) {
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", title)
        params.putString("summary", description?:"")
        params.putString("targetUrl", url)
        if (imgUrl.isNullOrEmpty()) {
            params.putInt("imageLocalUrl", R.mipmap.ic_launcher)
        } else {
            params.putString("imageUrl", imgUrl)
        }
        params.putString("appName", getString(R.string.app_name))
        val mQqShareUiListener = QqShareUiListener()
        if (kind == 0) Tencent.createInstance(qqAppId, applicationContext).shareToQQ(this, params, mQqShareUiListener)
        else Tencent.createInstance(qqAppId, applicationContext).shareToQzone(this, params, mQqShareUiListener)
    }

    class QqShareUiListener : IUiListener {
        override fun onError(uiError: UiError?) {
            LogUtil.logError("分享失败")
        }

        override fun onComplete(o: Any?) {
            LogUtil.logError("分享成功")
        }

        override fun onCancel() {
            LogUtil.logError("分享取消")
        }
    }

    /**
     * The bitmap is written to qq_share_cache.jpg in the external storage root inside the
     * AsyncTasks.executeAsync block. The Tencent share call is then posted back through
     * AsyncTasks.postToUiThread. type 1 sets cflag 1, and every other value sets cflag 2.
     */
    fun Activity.shareImageToQQ(bitmap: Bitmap?, type:Int) {
        AsyncTasks.executeAsync(this) {
            val params = Bundle()
            params.putInt("req_type", 5)
            params.putString("imageLocalUrl", with(FileHelper) { this@shareImageToQQ.writeImgToFile(bitmap, Environment.getExternalStorageDirectory().absolutePath + File.separator, "qq_share_cache.jpg") })
            params.putString("appName", this@shareImageToQQ.getString(R.string.app_name))
            if (type == 1) params.putInt("cflag", 1)
            else params.putInt("cflag", 2)
            val qqShareListener = object : IUiListener {
                override fun onCancel() {
                    LogUtil.logError("分享取消")
                }

                override fun onComplete(response: Any?) {
                    LogUtil.logError("分享成功")
                }

                override fun onError(e: UiError?) {
                    LogUtil.logError("分享失败")
                }
            }
            AsyncTasks.postToUiThread(this) {
                Tencent.createInstance(qqAppId, it.applicationContext).shareToQQ(it, params, qqShareListener)
            }
        }

    }
    /**
    微信分享连接
     */
    fun Context.shareUrlToWX(url:String, title:String?, des:String?, imgUrl: String?, scene:Int) {
        // A null or empty imgUrl falls back to the launcher icon, and WxWebpageShareTarget sends
        // the share once Glide delivers the bitmap.
        Glide.with(this).asBitmap().apply {
            load(if (imgUrl.isNullOrEmpty()) R.mipmap.ic_launcher else imgUrl)
        }.into(WxWebpageShareTarget(url, title, des, scene))
    }

    /**
     * Draws the laid-out view into a new bitmap of its size.
     */
    fun captureLayout(view: View): Bitmap {
        // The view must already be laid out: a zero width or height makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
    微信分享图片
     */
    fun shareImageToWX(title:String, des:String, bitmap: Bitmap?, scene:Int) {
        // Compresses the bitmap with Tiny's default bitmap options, and WxImageShareCallback sends
        // the result to WeChat.
        val imageCallback = Tiny.BitmapCompressOptions()
        val glideUrl = Tiny.getInstance().source(bitmap).asBitmap()
        glideUrl.withOptions(imageCallback)
        glideUrl.compress(WxImageShareCallback(title, des, scene))
    }

    class WxImageShareCallback(private val title: String, private val des: String, private val scene: Int) : BitmapCallback {
        override fun callback(success: Boolean, bitmap: Bitmap?, throwable: Throwable?) {
            if (success && bitmap != null) {
                val bos = ByteArrayOutputStream()
                // Re-encodes the compressed bitmap as JPEG at quality 100, and the raw bytes
                // become the WeChat image data.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val imgObj = WXImageObject()
                imgObj.imageData = bos.toByteArray()
                val msg = WXMediaMessage(imgObj).apply {
                    title = this@WxImageShareCallback.title
                    description = this@WxImageShareCallback.des
                }
                SendMessageToWX.Req().apply {
                    // The current time in milliseconds serves as the transaction id for this
                    // request.
                    transaction = System.currentTimeMillis().toString()
                    message = msg
                    scene = this@WxImageShareCallback.scene
                }.run { MdpApplication.getInstance().getWxApi().sendReq(this) }
            } else {
                // Shown both for a failed compression and for a null result bitmap.
                ToastUtil.showMsg(MdpApplication.getInstance(), "图片异常")
            }
        }
    }

    /**
     * Only a null thumbUrl falls back to the launcher icon; unlike shareUrlToWX, an empty string
     * is passed to Glide as is. The scene defaults to a WeChat chat session.
     */
    fun Context.shareByWXMiniApp(title:String?, desc:String?, webpage:String?, path:String?, thumbUrl: String? = null, scene:Int = SendMessageToWX.Req.WXSceneSession) {
        Glide.with(this).asBitmap().apply {
            load(thumbUrl?:R.mipmap.ic_launcher)
        }.into(MiniAppShareTarget(this, webpage, path, title, desc, scene))
    }

    class MiniAppShareTarget(private val context: Context, private val webpageUrl:String?, private val path: String?, private val title: String?, private val desc: String?, private val scene:Int) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val miniProgram = WXMiniProgramObject()
            miniProgram.webpageUrl =
                    webpageUrl?:""// 兼容低版本的网页链接
            miniProgram.miniprogramType = 0// 正式版:0，测试版:1，体验版:2
            miniProgram.userName =
                    "YOUR_WX_MINI_PROGRAM_ID"// 小程序原始id
            miniProgram.path = path?:""
            val msg = WXMediaMessage(miniProgram)
            msg.title = title?:""
            msg.description = desc?:""
            val bitmap = resource
            // The thumbnail comes from BitmapUtil.scaleAndCrop with a limit of 648, not from the
            // raw Glide bitmap.
            msg.setThumbImage(BitmapUtil.scaleAndCrop(bitmap, false, 648))
            val req = SendMessageToWX.Req()
            // Every mini-program request uses the same fixed transaction id, while the other
            // WeChat shares use a timestamp.
            req.transaction = "miniProgram"
            req.message = msg
            req.scene = scene
            // A false return from sendReq is reported with the not-installed toast, whatever the
            // cause.
            if (!MdpApplication.getInstance().getWxApi().sendReq(req)) {
                ToastUtil.showMsg(context, "未安装微信")
            }
        }
    }

    class WxWebpageShareTarget(private val url: String, private val title: String?, private val des: String?, private val scene: Int) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val compressOptions = Tiny.FileCompressOptions()
            // The Glide bitmap is first compressed by Tiny to a file with a size target of 32.
            compressOptions.size = 32f
            val options = Tiny.getInstance().source(resource).asFile()
            options.withOptions(compressOptions)
            options.compress(object : FileCallback {
                override fun callback(success: Boolean, filePath: String?, e: Throwable?) {
                    var thumbBmp = resource
                    // If compression fails, the original Glide bitmap is used; either way it is
                    // scaled to 150 by 150 before conversion to thumbnail bytes.
                    if (success) thumbBmp = BitmapFactory.decodeFile(filePath)
                    val webPage = WXWebpageObject()
                    webPage.webpageUrl = url
                    val msg = WXMediaMessage(webPage).apply {
                        title = this@WxWebpageShareTarget.title?:""
                        description = this@WxWebpageShareTarget.des?:""
                    }
                    msg.thumbData = GallerySaver.bitmapToByteArray(Bitmap.createScaledBitmap(thumbBmp, 150, 150, true), true)
                    SendMessageToWX.Req().apply {
                        transaction = System.currentTimeMillis().toString()
                        message = msg
                        scene = this@WxWebpageShareTarget.scene
                    }.run {
                        MdpApplication.getInstance().getWxApi().sendReq(this)
                    }
                }
            })
        }
    }
}
