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
