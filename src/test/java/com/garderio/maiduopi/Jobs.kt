package com.garderio.maiduopi

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.file.AESCipher
import com.garderio.maiduopi.ui.SingleActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.PrintStream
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

    /** Registers a fresh mobile on the stand-in (its SMS code read from the stand-in's output), invited by [recommend] if given. */
    fun register(recommend: String = ""): String {
        val mobile = "139" + (System.nanoTime() / 1000 % 100_000_000).toString().padStart(8, '0')
        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true, "UTF-8"))
        try {
            call("account.verifycode", "mobile" to AESCipher.encrypt(mobile), "temp" to "sms_reg")
        } finally {
            System.setOut(out)
        }
        val code = Regex("$mobile：(\\d{6})").find(printed.toString("UTF-8"))!!.groupValues[1]
        call("account.register", "mobile" to mobile, "verifycode" to code, "pwd" to "123456", "recommend" to recommend)
        return mobile
    }

    /** Logs [mobile] in on the stand-in and keeps its session as the app's logged-in user, as the login screen does. */
    fun login(mobile: String = register()): String {
        val login = call("account.login", "mobile" to mobile, "pwd" to "123456")["result"].asJsonObject
        MdpApplication.getInstance().saveUserInfo(UserInfo().apply {
            cookiekey = login["cookiekey"].asString
            cookievalue = login["cookievalue"].asString
            this.mobile = mobile
        })
        return mobile
    }

    /** The logged-in user's session, as a parameter of [call]. */
    fun session() = "__ewei_shopv2_member_session_1" to MdpApplication.getInstance().cookieValue

    /** Opens a fragment the way the app's startActivity helpers do: in SingleActivity, by class name. */
    fun open(fragment: Class<*>, args: Bundle? = null): SingleActivity = Robolectric.buildActivity(SingleActivity::class.java,
        Intent().putExtra("The class name of a class that extends BaseFragment", fragment.name).putExtra("FragmentBundle", args)).setup().get()

    /** Opens the activity the app started last from [from], as Android would. */
    fun openNext(from: android.app.Activity): SingleActivity =
        Robolectric.buildActivity(SingleActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /** The texts shown in [root]'s tree, of the views with [id] if given. */
    fun texts(root: View, id: Int = View.NO_ID): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> if (id == View.NO_ID || root.id == id) listOf(root.text.toString()) else emptyList()
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
        else -> emptyList()
    }

    /** The shown view in [root]'s tree with [id] whose text is [text]. */
    fun withText(root: View, id: Int, text: String): View = find(root) { it.id == id && (it as TextView).text.toString() == text }!!

    /** Taps [view] the way a finger would: the nearest view up its tree that listens for clicks takes it. */
    fun tap(view: View) {
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    fun find(root: View, match: (View) -> Boolean): View? = when {
        !root.isShown -> null
        match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }

    /** The text of the app's last toast (ToastUtil shows it in its own view). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ViewIds.tv_toast_title)?.text?.toString()
}
