/*
 * Checks where a pushed notification's link leads. Each test broadcasts a JPush "opened" message
 * whose extras JSON holds the url, then runs the main looper and reads the next activity
 * Robolectric recorded as started. Local links are judged by the fragment class name carried in a
 * string extra, and https links by the started component and its "url" extra. When a link starts
 * nothing, the toast text is checked instead.
 */
package com.garderio.maiduopi.receiver

import android.content.Intent
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.loginDemo
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.home.onebuy.OneBuyDetailFragment
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.ui.main.mine.vip.VipOpenFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Activity pages reached by their links: a pushed notification's url goes through openActivePage / gotoLocalPage. */
@RunWith(RobolectricTestRunner::class)
class ActivePageJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun noLoginScreenOpen() {
        // Cleared before each test. The logged-out test clears it again between two links that
        // both expect the login screen.
        SingleActivity.currentFragmentName = ""
    }

    /**
     * Returns null when the broadcast started no activity. Reading nextStartedActivity also
     * consumes the intent, so each call sees only its own link's result. The link is placed into
     * the JSON unescaped, so it must not contain quotes or backslashes.
     */
    private fun open(link: String): Intent? {
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.packageName).setPackage(app.packageName)
                .putExtra("event", "opened").putExtra("extras", "{\"url\":\"$link\"}"))
        // The receiver runs on the main looper, so that looper is idled before the started
        // activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The extra key is literal text and must match the key the app writes exactly.
     */
    private fun Intent.fragment() = getStringExtra("The class name of a class that extends BaseFragment")

    @Test
    fun linksOpenTheirPages() {
        // The logged-out test shows that without a login these links lead to LoginFragment
        // instead.
        Jobs.loginDemo()
        val oneBuy = open("local://www.shop.example/one_buy_good?goodId=3")!!
        assertEquals(OneBuyDetailFragment::class.java.name, oneBuy.fragment())
        // The query parameter goodId=3 arrives as the string "3" in the "FragmentBundle" bundle.
        assertEquals("3", oneBuy.getBundleExtra("FragmentBundle")!!.getString("OneBuyDetailFragment.KEY_ONE_BUY_GOOD_ID"))
        assertEquals(SignInFragment::class.java.name, open("local://www.shop.example/sign_in")!!.fragment())
        assertEquals(VipOpenFragment::class.java.name, open("local://www.shop.example/vip_card")!!.fragment())
        val web = open("https://www.shop.example/app/index.php?r=member")!!
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://www.shop.example/app/index.php?r=member", web.getStringExtra("url"))
    }

    @Test
    fun loggedOutLinksAskForLoginAndUnknownOnesComeSoon() {
        assertEquals(LoginFragment::class.java.name, open("local://www.shop.example/red_packet")!!.fragment())
        SingleActivity.currentFragmentName = ""
        assertEquals(LoginFragment::class.java.name, open("local://www.shop.example/server")!!.fragment())
        // flash_sale starts no activity at all; the only visible result is the toast.
        assertNull(open("local://www.shop.example/flash_sale"))
        assertEquals("敬请期待", Jobs.lastToast())
    }
}
