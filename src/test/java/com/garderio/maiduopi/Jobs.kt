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

/** What the money tests share: a fresh logged-in user, a screen in SingleActivity, what the user sees. */
object MoneyJobs {
    private var next = java.util.Random().nextInt(89_999_999) + 10_000_000

    /** Logs [mobile] in and keeps the session in the app; by default a fresh mobile, registered first. */
    fun logIn(mobile: String = register()): String {
        val session = Jobs.call("account.login", "mobile" to mobile, "pwd" to "123456")["result"].asJsonObject["cookievalue"].asString
        MdpApplication.getInstance().saveUserInfo(com.garderio.maiduopi.entity.UserInfo().apply { cookievalue = session; this.mobile = mobile })
        return session
    }

    /** Registers a fresh mobile with the stand-in (the SMS code read from its printout). */
    private fun register(): String {
        val mobile = "147${next++}"
        val out = System.out
        val printed = java.io.ByteArrayOutputStream()
        System.setOut(java.io.PrintStream(printed, true, "UTF-8"))
        try {
            Jobs.call("account.verifycode", "mobile" to com.garderio.maiduopi.file.AESCipher.encrypt(mobile), "temp" to "sms_reg")
        } finally {
            System.setOut(out)
        }
        val code = Regex("$mobile：(\\d+)").find(printed.toString("UTF-8"))!!.groupValues[1]
        Jobs.call("account.register", "mobile" to mobile, "verifycode" to code, "pwd" to "123456")
        return mobile
    }

    /** Opens [fragment] in SingleActivity, as the app's startActivity helpers do. */
    fun open(fragment: Class<*>, args: android.os.Bundle? = null): com.garderio.maiduopi.ui.SingleActivity =
        open(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.garderio.maiduopi.ui.SingleActivity::class.java)
            .putExtra("The class name of a class that extends BaseFragment", fragment.name).putExtra("FragmentBundle", args))

    fun open(intent: android.content.Intent): com.garderio.maiduopi.ui.SingleActivity =
        org.robolectric.Robolectric.buildActivity(com.garderio.maiduopi.ui.SingleActivity::class.java, intent).setup().get()

    /** The text of the latest toast (ToastUtil shows it in its own view). */
    fun toast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
        ?.findViewById<android.widget.TextView>(ViewIds.tv_toast_title)?.text?.toString()

    /** Every text shown under [view]. */
    fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The screens that [activity] has started since the last look. */
    fun opened(activity: android.app.Activity): List<android.content.Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /** Waits until [activity] opens [fragment] in SingleActivity, and returns that intent. */
    fun awaitOpened(activity: android.app.Activity, fragment: Class<*>): android.content.Intent {
        var found: android.content.Intent? = null
        Jobs.waitUntil {
            found = opened(activity).firstOrNull { it.getStringExtra("The class name of a class that extends BaseFragment") == fragment.name }
            found != null
        }
        return found!!
    }
}
