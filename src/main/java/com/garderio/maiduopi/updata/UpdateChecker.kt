/*
 * Offers an app update in a dialog when the server's version code is above the installed one.
 * start stores a Builder as the shared configuration. With autoCheck and a url, it fetches the
 * version on a new thread, copies it into builder.versionInfo and hands it to checkVersion on the
 * top activity's UI thread. One checker is held in a companion slot: getInstance replaces it when
 * a different activity asks, and release dismisses the dialog and clears the slot. The positive
 * button opens the download url; with forceUpdate the dialog cannot be cancelled and stays up
 * after the tap.
 */
package com.garderio.maiduopi.updata

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.entity.VersionInfo
import com.garderio.maiduopi.newnet.model.VersionModel
import com.garderio.maiduopi.newnet.response.BaseResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * 版本更新：比较服务器版本与本机 versionCode，有新版本时弹窗提示下载
 */
class UpdateChecker private constructor(private val activity: Activity) {

    /**
     * Kept so that a second checkVersion call does not stack another dialog while one is showing.
     */
    private var dialog: AlertDialog? = null

    /**
     * Shows the update dialog when model.versioncode is above the installed versionCode. With
     * forceUpdate the dialog cannot be closed.
     */
    fun checkVersion(model: VersionModel) {
        // For example, a server code of 12 against an installed 11 goes on, while 11 or below
        // stops here.
        if (model.versioncode <= currentVersionCode()) return
        // No dialog is shown over a finishing activity or on top of one that is already showing.
        if (activity.isFinishing || dialog?.isShowing == true) return
        // With no config, forceUpdate counts as false, and the title prefix and icon are left out.
        val force = config?.forceUpdate ?: false
        val builder = AlertDialog.Builder(activity)
                .setTitle("${config?.appName ?: ""}发现新版本 ${model.version ?: ""}")
                .setMessage(model.content ?: "")
                .setCancelable(!force)
                .setPositiveButton("立即更新", null)
        // config!! is reached only when config?.icon was non-zero, so config is non-null there.
        if ((config?.icon ?: 0) != 0) builder.setIcon(config!!.icon)
        if (!force) builder.setNegativeButton("以后再说", null)
        dialog = builder.show().apply {
            // The listener is set on the button after show() rather than through the builder, so a
            // tap no longer closes the dialog by itself; this is what lets a forced dialog stay
            // open.
            getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                download(model)
                // Only a dialog that is not forced closes after the download starts.
                if (!force) dismiss()
            }
        }
    }

    fun release() {
        dialog?.dismiss()
        dialog = null
        // Clears the shared slot only if it still holds this checker, so releasing an old checker
        // does not drop a newer one made for another activity.
        if (instance === this) instance = null
    }

    private fun download(model: VersionModel) {
        val url = model.url ?: ""
        // No url means the tap does nothing.
        if (url.isEmpty()) return
        try {
            // Opens the url with ACTION_VIEW; if no app can handle it, the exception is printed
            // and nothing else happens.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("DEPRECATION")
    private fun currentVersionCode(): Int =
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode

    /**
     * Plain settings holder; its values take effect once build() or start() stores it as the
     * shared config.
     */
    class Builder {
        var url: String = ""
        var autoCheck: Boolean = false
        /**
         * Number of fetch attempts; a value below 1 still gives one attempt.
         */
        var retryCount: Int = 1
        var icon: Int = 0
        var forceUpdate: Boolean = false
        /**
         * Seconds.
         */
        var timeout: Int = 10
        var appName: String = ""
        var versionInfo: VersionInfo = VersionInfo()

        /**
         * Makes this the settings every UpdateChecker uses.
         */
        fun build(): Builder {
            config = this
            return this
        }
    }

    companion object {
        /**
         * Shared by every checker; null until build() or start() runs.
         */
        private var config: Builder? = null
        private var instance: UpdateChecker? = null

        @JvmStatic
        fun getInstance(activity: Activity): UpdateChecker {
            val checker = instance
            // The same activity reuses its checker and dialog state; any other activity gets a new
            // checker that takes over the slot.
            if (checker != null && checker.activity === activity) return checker
            return UpdateChecker(activity).also { instance = it }
        }

        /**
         * With autoCheck, fetches builder.url off the main thread (retryCount attempts), keeps the
         * result in builder.versionInfo and offers it on the top activity.
         */
        @JvmStatic
        fun start(builder: Builder) {
            config = builder
            // Without autoCheck, or with an empty url, only the configuration is stored.
            if (!builder.autoCheck || builder.url.isEmpty()) return
            Thread {
                // A failed fetch ends the thread without any message to the user.
                val model = fetchVersion(builder) ?: return@Thread
                builder.versionInfo.apply {
                    versioncode = model.versioncode
                    version = model.version
                    url = model.url
                    content = model.content
                    message = model.message
                }
                // With no top activity, the result stays in versionInfo but is not shown.
                val top: Activity = MdpApplication.getInstance().topActivity ?: return@Thread
                // checkVersion builds and shows a dialog, so it runs on that activity's UI thread.
                top.runOnUiThread { getInstance(top).checkVersion(builder.versionInfo) }
            }.start()
        }

        private fun fetchVersion(builder: Builder): VersionModel? {
            // callTimeout limits the whole call, from connecting through reading the body, to
            // builder.timeout seconds.
            val client = OkHttpClient.Builder()
                    .callTimeout(builder.timeout.toLong(), TimeUnit.SECONDS)
                    .build()
            val type = object : TypeToken<BaseResponse<VersionModel>>() {}.type
            // With retryCount 3 there are up to three tries, but only an exception or a missing
            // body leads to another try.
            repeat(maxOf(builder.retryCount, 1)) {
                try {
                    client.newCall(Request.Builder().url(builder.url).build()).execute().use { response ->
                        val body = response.body()?.string() ?: return@use
                        val result: BaseResponse<VersionModel> = Gson().fromJson(body, type)
                        // Success needs status 1 together with a non-null result.
                        if (result.status == 1 && result.result != null) return result.result
                        // A parsed answer is not retried.
                        return null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }
    }
}
