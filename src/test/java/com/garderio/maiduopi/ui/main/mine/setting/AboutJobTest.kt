/*
 * Checks the about-us and settings screens. On the about screen it checks the title, the version,
 * the user-agreement link and cache clearing. It also checks logging out through the verification
 * mode of WXLoginFragment. What the UI reports is checked against real state: a file seeded into
 * the cache directory must be deleted, and the stored user info must be null after logout.
 */
package com.garderio.maiduopi.ui.main.mine.setting

import android.os.Bundle
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.base.Storage
import com.garderio.maiduopi.clickText
import com.garderio.maiduopi.loginDemo
import com.garderio.maiduopi.open
import com.garderio.maiduopi.ui.login.WXLoginFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class AboutJobTest {

    @Test
    fun aboutUsShowsTheVersionOpensTheAgreementAndClearsTheCache() {
        // A 4096-byte file under cacheDir/img gives the cache a non-zero size, so the row cannot
        // already read 0K before clearing.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "img/a.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val activity = Jobs.open(AboutUsFragment::class.java)
        fun text(id: Int) = activity.findViewById<TextView?>(id)?.text?.toString()
        assertEquals("关于Maiduopi", text(ViewIds.tv_tool_bar_title))
        // The version text is filled in asynchronously, so the test waits for it before reading
        // the list rows.
        Jobs.waitUntil { text(ViewIds.tv_about_us_app_version) == "当前版本 v1.0.0" }
        // the size shown in the row of 清理缓存
        fun size() = (activity.findViewById<android.view.ViewGroup>(ViewIds.rv_about_us)!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } })
                .single { it.findViewById<TextView?>(ViewIds.tv_about_us_item_title)?.text == "清理缓存" }.findViewById<TextView>(ViewIds.tv_about_us_size)!!.text.toString()
        // size() finds the cache row by its title among the list's current children and reads its
        // size text; single() fails if that row is missing or appears twice.
        assertNotEquals("0K", size())

        Jobs.clickText(activity.window.decorView, "用户协议")
        // peekNextStartedActivity leaves the intent in place, so the following nextStartedActivity
        // still returns that same intent.
        Jobs.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=qa.detail&id=13", web.getStringExtra("url"))

        Jobs.clickText(activity.window.decorView, "清理缓存")
        Jobs.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The submit button of the hint dialog starts the clearing, and the success toast marks
        // its end.
        ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.tv_text_hint_submit)!!.performClick()
        Jobs.waitUntil { Jobs.lastToast() == "清除成功!" }
        assertEquals("0K", size())
        // The seeded file must be gone from disk, not just the shown size reset.
        assertFalse(cached.exists())
    }

    @Test
    fun settingsShowItsTitleAndLogOutClearsTheStoredUser() {
        // The settings title is checked before any login.
        val settings = Jobs.open(SettingFragment::class.java)
        assertEquals("设置", settings.findViewById<TextView>(ViewIds.tv_tool_bar_title)!!.text.toString())

        // Logging out is the WeChat verification screen's "退出登录", as J15 has it.
        Jobs.loginDemo()
        // The type extra opens WXLoginFragment in its verification mode, in which the close button
        // leads to a confirm dialog that logs out.
        val verify = Jobs.open(WXLoginFragment::class.java, Bundle().apply { putString(WXLoginFragment.KEY_WX_TYPE, "微信验证") })
        verify.findViewById<TextView>(ViewIds.tv_login_wx_close)!!.performClick()
        Jobs.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.tv_text_hint_submit)!!.performClick()
        // Logging out clears both the application's logged-in flag and the stored user info.
        Jobs.waitUntil { !MdpApplication.getInstance().isLoggedIn }
        assertNull(Storage.GetUserInfo())
    }
}
