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

/** The demo account logged in at the stand-in and its session stored in the app, as a login screen leaves it. */
fun Jobs.loginDemo(): String {
    val app = com.garderio.maiduopi.MdpApplication.getInstance()
    val session = call("account.login", "mobile" to "13000000000", "pwd" to "123456", "deviceNo" to "ThisIsTestDeviceId")["result"].asJsonObject["cookievalue"].asString
    app.saveUserInfo(com.garderio.maiduopi.entity.UserInfo().apply { cookievalue = session; mobile = "13000000000" })
    return session
}

/** Text of the app's latest toast (ToastUtil shows it in its own view). */
fun Jobs.toastText(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
    ?.findViewById<android.widget.TextView>(com.garderio.maiduopi.ViewIds.tv_toast_title)?.text?.toString()

/** Clicks the shown view showing [text] under [root], or the nearest ancestor that takes the click. */
fun Jobs.clickText(root: android.view.View, text: String) {
    // a frame's time, so that a window shown just now (a dialog) is laid out
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    fun find(v: android.view.View): android.view.View? = if (!v.isShown) null else if (v is android.widget.TextView && v.text.toString() == text) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var v = find(root) ?: error("no view shows \"$text\"")
    while (!v.hasOnClickListeners() && v.parent is android.view.View) v = v.parent as android.view.View
    v.performClick()
}

/** [host] (SingleActivity by default) showing [fragment], as the app's startActivity<SingleActivity>(…) calls open a screen. */
fun Jobs.open(fragment: Class<*>, args: android.os.Bundle? = null,
               host: Class<out android.app.Activity> = com.garderio.maiduopi.ui.SingleActivity::class.java): android.app.Activity {
    val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), host)
        .putExtra("The class name of a class that extends BaseFragment", fragment.name).putExtra("FragmentBundle", args)
    return org.robolectric.Robolectric.buildActivity(host, intent).setup().get()
}
