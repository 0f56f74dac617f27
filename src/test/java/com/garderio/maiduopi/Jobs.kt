package com.garderio.maiduopi

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.entity.UserInfo
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.os.Bundle
import com.garderio.maiduopi.ui.SingleActivity
import org.robolectric.Robolectric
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

    /** A test's own call of the stand-in that no route reaches: ShopServer's [method] (confirmPaid, ship, credit) with [args]. */
    fun server(method: String, vararg args: String) {
        val server = System.getProperties()["maiduopi.shopServer"]!!
        server.javaClass.getMethod(method, *args.map { String::class.java }.toTypedArray()).invoke(server, *args)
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

    /** Taps [view] as a finger would: the nearest clickable view under the finger takes the click. */
    fun tap(view: View) {
        var v: View = view
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        waitUntil { true }
    }

    /** Logs [mobile] in on the stand-in and keeps its session as the app's logged-in user, as the login screen does. */
    fun login(mobile: String = newUser()): String {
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

    /** Adds a default address for the logged-in user at the stand-in, as the address form saves one; returns its id. */
    fun addAddress(): String = call("mdp_crowdfunding.api.addAddress", session(), "realname" to "张三", "mobile" to "13800000000",
        "province" to "广东省", "city" to "广州市", "area" to "天河区", "address" to "人民路1号", "isdefault" to "1")["result"].asJsonObject["addressId"].asString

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

    fun find(root: View, match: (View) -> Boolean): View? = when {
        !root.isShown -> null
        match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }

    /** The text of the app's last toast (ToastUtil shows it in its own view). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(ViewIds.tv_toast_title)?.text?.toString()
}

/** What the money tests share: the screens a screen opens, after the app's calls. */
object MoneyJobs {
    /** The screens that [activity] has started since the last look. */
    fun opened(activity: android.app.Activity): List<android.content.Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /** Waits until [activity] opens [fragment] in SingleActivity, and returns that intent. */
    fun awaitOpened(activity: android.app.Activity, fragment: Class<*>): android.content.Intent = Jobs.waitFor {
        opened(activity).firstOrNull { it.getStringExtra("The class name of a class that extends BaseFragment") == fragment.name }
    }

    /** Opens a screen that the app started, as Android would. */
    fun open(intent: android.content.Intent): SingleActivity = Robolectric.buildActivity(SingleActivity::class.java, intent).setup().get()
}

/** Taps the view [id] of [screen] and lets the app handle it. */
fun Jobs.click(screen: android.app.Activity, id: Int) = tap(screen.findViewById<android.view.View>(id)!!)

/** Types each text into its field (by id) of [screen]. */
fun Jobs.fill(screen: android.app.Activity, vararg fields: Pair<Int, String>) =
    fields.forEach { screen.findViewById<android.widget.EditText>(it.first)!!.setText(it.second) }

/** A mobile no test has used yet (a 13x number, which the register screen accepts). */
fun Jobs.newMobile(): String = "135" + (System.nanoTime() / 1000 % 100_000_000).toString().padStart(8, '0')

/** Runs [send], which makes the stand-in text [mobile] a code, and returns the code it printed once the app has [answered] (a screen toasts that it sent). */
fun Jobs.smsCode(mobile: String, answered: () -> Boolean = { lastToast() == "验证码发送成功" }, send: () -> Unit): String {
    val out = System.out
    val printed = java.io.ByteArrayOutputStream()
    System.setOut(java.io.PrintStream(printed, true, "UTF-8"))
    try {
        send()
        var code: String? = null
        waitUntil { code = Regex("$mobile：(\\d{6})").find(printed.toString("UTF-8"))?.groupValues?.get(1); code != null && answered() }
        return code!!
    } finally {
        System.setOut(out)
    }
}

/** A fresh user registered on the stand-in with [pwd] (from [device], invited by [recommend], if given); returns its mobile. */
fun Jobs.newUser(pwd: String = "123456", device: String = "", recommend: String = ""): String {
    val mobile = newMobile()
    val code = smsCode(mobile, { true }) { call("account.verifycode", "mobile" to com.garderio.maiduopi.file.AESCipher.encrypt(mobile)) }
    check(call("account.register", "mobile" to mobile, "verifycode" to code, "pwd" to pwd, "deviceNo" to device, "recommend" to recommend)["status"].asInt == 1)
    return mobile
}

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

/** The demo account logged in at the stand-in and its session stored in the app, as a login screen leaves it. */
fun Jobs.loginDemo(): String {
    val app = com.garderio.maiduopi.MdpApplication.getInstance()
    val session = call("account.login", "mobile" to "13000000000", "pwd" to "123456", "deviceNo" to "ThisIsTestDeviceId")["result"].asJsonObject["cookievalue"].asString
    app.saveUserInfo(com.garderio.maiduopi.entity.UserInfo().apply { cookievalue = session; mobile = "13000000000" })
    return session
}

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

private val mainScreens = mutableListOf<org.robolectric.android.controller.ActivityController<com.garderio.maiduopi.ui.main.pdd.PDDMainActivity>>()

/**
 * Opens the main screen, as the splash does. Each one starts the home tab's 40-s login timer
 * (PDDHomeFragment.startLoginTimer), which sleeps on one of the app's background threads (one a
 * processor) that every request needs; the timers left by earlier screens are ended first.
 */
fun Jobs.openMain(): com.garderio.maiduopi.ui.main.pdd.PDDMainActivity {
    endLoginTimers()
    return Robolectric.buildActivity(com.garderio.maiduopi.ui.main.pdd.PDDMainActivity::class.java).setup().also { mainScreens += it }.get()
}

/** Ends the home screens' 40-s login timers, each of which holds one of the app's background threads. */
fun Jobs.endLoginTimers() = Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className.contains("startLoginTimer") } }
    .keys.forEach { it.interrupt() }

/** Closes the main screens that openMain opened, so that their EventBus registration does not outlive the test. */
fun Jobs.closeMain() = mainScreens.apply { forEach { it.destroy() } }.clear()

/** The main screen that openMain opened last, to leave and come back to it (pause, resume). */
fun Jobs.mainScreen() = mainScreens.last()

/** [start]s a pull or a load of [layout], and runs the main looper until it has finished and [layout] is at rest again. */
fun Jobs.finishes(layout: com.scwang.smart.refresh.layout.SmartRefreshLayout, start: com.scwang.smart.refresh.layout.SmartRefreshLayout.() -> Unit) {
    val states = mutableListOf<com.scwang.smart.refresh.layout.constant.RefreshState>()
    layout.setOnMultiListener(object : com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
        override fun onStateChanged(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout,
                                    oldState: com.scwang.smart.refresh.layout.constant.RefreshState,
                                    newState: com.scwang.smart.refresh.layout.constant.RefreshState) { states += newState }
    })
    layout.start()
    waitUntil { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        states.any { it.isFinishing } && layout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
}

/** [finishes] with the device offline, as NetworkUtils sees it, and the screen saying so; then the network comes back. */
fun Jobs.failsOffline(layout: com.scwang.smart.refresh.layout.SmartRefreshLayout, start: com.scwang.smart.refresh.layout.SmartRefreshLayout.() -> Unit) {
    val connectivity = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)!!
    val network = connectivity.activeNetworkInfo
    shadowOf(connectivity).setActiveNetworkInfo(null)
    try {
        finishes(layout, start)
        org.junit.Assert.assertEquals(MdpApplication.getInstance().getString(R.string.str_no_network), lastToast())
    } finally {
        shadowOf(connectivity).setActiveNetworkInfo(network)
    }
}
