package com.garderio.maiduopi

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Shadows.shadowOf

/** What the job tests share: waiting for the app's background calls, and asking the stand-in server. */
object Jobs {

    /** Runs the main looper until [condition] holds; the app's calls answer on other threads. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** One route of the stand-in server, as the app would call it. */
    fun call(route: String, vararg params: Pair<String, String>): JsonObject {
        val query = params.joinToString("") { "&${it.first}=" + URLEncoder.encode(it.second, "UTF-8") }
        val base = System.getProperty("maiduopi.server")
        val conn = URL("${base}app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=$route$query").openConnection() as HttpURLConnection
        return conn.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
    }
}

/** Taps [view] and lets the app handle it (the app's click listeners run on the main looper). */
fun Jobs.tap(view: android.view.View) {
    view.performClick()
    waitUntil { true }
}

/** Taps the view [id] of [screen] and lets the app handle it. */
fun Jobs.tap(screen: android.app.Activity, id: Int) = tap(screen.findViewById<android.view.View>(id)!!)

/** Types each text into its field (by id) of [screen]. */
fun Jobs.fill(screen: android.app.Activity, vararg fields: Pair<Int, String>) =
    fields.forEach { screen.findViewById<android.widget.EditText>(it.first)!!.setText(it.second) }

/** A mobile no test has used yet (a 13x number, which the register screen accepts). */
fun Jobs.newMobile(): String = "135" + (System.nanoTime() / 1000 % 100_000_000).toString().padStart(8, '0')

/** Runs [send], which makes the stand-in text [mobile] a code, and returns the code it printed. */
fun Jobs.smsCode(mobile: String, send: () -> Unit): String {
    val out = System.out
    val printed = java.io.ByteArrayOutputStream()
    System.setOut(java.io.PrintStream(printed, true, "UTF-8"))
    try {
        send()
        var code: String? = null
        waitUntil { code = Regex("$mobile：(\\d{6})").find(printed.toString("UTF-8"))?.groupValues?.get(1); code != null }
        return code!!
    } finally {
        System.setOut(out)
    }
}

/** A fresh user registered on the stand-in with [pwd] (from [device], if given); returns its mobile. */
fun Jobs.newUser(pwd: String = "123456", device: String = ""): String {
    val mobile = newMobile()
    val code = smsCode(mobile) { call("account.verifycode", "mobile" to com.garderio.maiduopi.file.AESCipher.encrypt(mobile)) }
    check(call("account.register", "mobile" to mobile, "verifycode" to code, "pwd" to pwd, "deviceNo" to device)["status"].asInt == 1)
    return mobile
}

/** The text of the app's latest toast (ToastUtil shows it in its own view). */
fun Jobs.toast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
    ?.findViewById<android.widget.TextView>(ViewIds.tv_toast_title)?.text?.toString()

/** A screen opened as the app's helpers open it: SingleActivity hosting [fragment] by class name. */
fun Jobs.single(fragment: Class<*>, args: android.os.Bundle? = null) = org.robolectric.Robolectric.buildActivity(
    com.garderio.maiduopi.ui.SingleActivity::class.java, android.content.Intent()
        .putExtra("The class name of a class that extends BaseFragment", fragment.name).putExtra("FragmentBundle", args)).setup()

/** The SingleActivity screen started last (after [from]), opened as Android would. */
fun Jobs.next(from: android.app.Activity): org.robolectric.android.controller.ActivityController<com.garderio.maiduopi.ui.SingleActivity> {
    var intent = shadowOf(from).nextStartedActivity
    while (intent.component!!.className != com.garderio.maiduopi.ui.SingleActivity::class.java.name) intent = shadowOf(from).nextStartedActivity
    return org.robolectric.Robolectric.buildActivity(com.garderio.maiduopi.ui.SingleActivity::class.java, intent).setup()
}

/**
 * The user leaves [screen] for WeChat, agrees to the app's last auth request and comes back: WeChat answers
 * WXEntryActivity with [code], which stands for the WeChat account.
 */
fun Jobs.weChatAgrees(screen: org.robolectric.android.controller.ActivityController<*>, code: String) {
    screen.pause()
    val entry = org.robolectric.Robolectric.buildActivity(com.garderio.maiduopi.wxapi.WXEntryActivity::class.java).create().get()
    entry.onResp(com.tencent.mm.opensdk.modelmsg.SendAuth.Resp().apply {
        errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK
        state = com.garderio.maiduopi.wxapi.WXHelper.authState
        this.code = code
    })
    screen.resume()
}
