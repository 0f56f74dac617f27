package com.garderio.maiduopi.ui.web

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebJobTest {

    private val url = "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=25377"

    private fun open(vararg extras: Pair<String, String>): WebViewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun pageOpensUnderItsTitleWithTheSessionCookie() {
        Jobs.login()
        val session = Jobs.session().second
        val web = open("url" to url, "title" to "商品详情")
        assertEquals("商品详情", web.requireViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(url, shadowOf(web.requireViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie(url).contains("70b9___ewei_shopv2_member_session_1=$session"))
    }

    @Test
    fun withoutNetworkTheRetryViewShowsUntilTheNetworkIsBack() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val web = open("url" to url)
        val webView = web.requireViewById<WebView>(R.id.webview)
        assertEquals(View.VISIBLE, web.requireViewById<View>(R.id.ll_no_net).visibility)
        assertEquals(View.GONE, webView.visibility)
        assertNull(shadowOf(webView).lastLoadedUrl)

        Jobs.tap(web.requireViewById(R.id.tv_flush))
        assertNull(shadowOf(webView).lastLoadedUrl)
        shadowOf(connectivity).setActiveNetworkInfo(network)
        Jobs.tap(web.requireViewById(R.id.tv_flush))
        assertEquals(View.GONE, web.requireViewById<View>(R.id.ll_no_net).visibility)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        Jobs.tap(web.requireViewById(R.id.tv_finsh))
        assertTrue(web.isFinishing)
    }
}
