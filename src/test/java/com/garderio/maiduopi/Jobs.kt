package com.garderio.maiduopi

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.file.AESCipher
import com.garderio.maiduopi.ui.main.pdd.PDDMainActivity
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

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

    /** Runs the main looper until [get] gives a value, and returns it. */
    fun <T : Any> waitFor(timeoutMs: Long = 10_000, get: () -> T?): T {
        var value: T? = null
        waitUntil(timeoutMs) { get().also { value = it } != null }
        return value!!
    }

    /** The shown text view under [root] that reads [text], or null. */
    fun text(root: View, text: String): TextView? = when {
        root is TextView && root.isShown && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { text(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Scrolls [list] down, as a finger would, until a row reading [text] shows, and returns it. */
    fun scrollTo(list: RecyclerView, text: String): TextView = waitFor { text(list, text) ?: null.also { list.scrollBy(0, list.height / 2) } }

    /** The text of the latest toast, which the app shows in its own view (ToastUtil). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast_title)?.text?.toString()

    /** Taps [view] as a finger would: the nearest clickable view under the finger takes the click. */
    fun tap(view: View) {
        var v: View = view
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    /** Registers a fresh mobile on the stand-in (its SMS code read from what it prints) and logs the app in as it. */
    fun login(): String {
        val mobile = "13" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true, "UTF-8"))
        try {
            call("account.verifycode", "mobile" to AESCipher.encrypt(mobile), "temp" to "sms_reg")
        } finally {
            System.setOut(out)
        }
        val code = Regex("sms_reg $mobile：(\\d+)").find(printed.toString("UTF-8"))!!.groupValues[1]
        call("account.register", "mobile" to mobile, "verifycode" to code, "pwd" to "123456", "deviceNo" to "test")
        val session = call("account.login", "mobile" to mobile, "pwd" to "123456", "deviceNo" to "test")["result"].asJsonObject["cookievalue"].asString
        MdpApplication.getInstance().saveUserInfo(UserInfo().apply { cookievalue = session; this.mobile = mobile })
        return session
    }

    /**
     * Opens the main screen, as the splash does. Each one starts the home tab's 40-s login timer
     * (PDDHomeFragment.startLoginTimer), which sleeps on one of the app's few background threads
     * (one a core) that every request needs; the timers left by earlier screens are ended first.
     */
    fun openMain(): PDDMainActivity {
        Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className.contains("startLoginTimer") } }.keys.forEach { it.interrupt() }
        return Robolectric.buildActivity(PDDMainActivity::class.java).setup().get()
    }
}
