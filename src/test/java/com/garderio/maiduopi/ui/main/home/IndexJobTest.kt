/*
 * Tests the legacy home screens after logging in. IndexFragment's sign-in entry must open
 * SignInFragment, and its special image must open the credit shop in the web screen. The legacy
 * MainActivity must show the home goods under three category tabs, and its category icon must lead
 * through a category to a goods URL. The activity that icon opens must also close from its back
 * button. After each test the login timers are ended.
 */
package com.garderio.maiduopi.ui.main.home

import android.content.Intent
import android.view.View
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.endLoginTimers
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.clickText
import com.garderio.maiduopi.ui.main.MainActivity
import com.garderio.maiduopi.ui.main.category.CategoryFragment
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J57: the legacy home screens nothing starts: IndexFragment by class name, HomeFragment's content in the legacy MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class IndexJobTest {

    /** Ends the legacy home's 40-s login timer, which holds one of the app's background threads. */
    @After
    fun endLoginTimer() = Jobs.endLoginTimers()

    @Test
    fun theIndexShowsTheHomeNavsAndOpensTheirPagesAndTheCreditShop() {
        // Both tests log in first; the sign-in entry and the credit shop are checked for a
        // logged-in user.
        Jobs.login()
        val index = Jobs.open(IndexFragment::class.java)
        val root = index.window.decorView
        Jobs.waitFor { Jobs.text(root, "签到") }
        Jobs.clickText(root, "签到")
        // The tap must lead to a started screen hosting SignInFragment; MoneyJobs.awaitOpened
        // waits for it.
        MoneyJobs.awaitOpened(index, SignInFragment::class.java)

        // The image is found by id in the whole window, since it has no text to search by.
        Jobs.tap(Jobs.find(root) { it.id == R.id.iv_home_special }!!)
        val shop = Jobs.waitFor { shadowOf(index).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, shop.component!!.className)
        assertEquals("https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists", shop.getStringExtra("url"))
    }

    @Test
    fun theLegacyHomeShowsItsCategoryTabsOverTheHomeContentAndOpensTheCategories() {
        Jobs.login()
        val app = RuntimeEnvironment.getApplication()
        // Built from an Intent with the class name set, as the manifest entry would start it, then
        // driven through setup.
        val screen = Robolectric.buildActivity(MainActivity::class.java, Intent().setClassName(app, MainActivity::class.java.name)).setup()
        val root = screen.get().window.decorView
        Jobs.waitFor { Jobs.text(root, "精品红富士苹果 5斤装") }
        val tabs = screen.get().findViewById<com.flyco.tablayout.SlidingTabLayout>(R.id.stl_home_tab)!!
        // Each tab's title is read from its title view, in tab order from 0 to tabCount - 1.
        assertEquals(listOf("推荐首页", "家居日用", "服饰鞋包"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })

        Jobs.tap(screen.get().findViewById<View>(R.id.iv_home_category)!!)
        // awaitOpened yields the started intent, and MoneyJobs.open turns it into a running
        // activity to drive further.
        val category = MoneyJobs.open(MoneyJobs.awaitOpened(screen.get(), CategoryFragment::class.java))
        val page = category.window.decorView
        Jobs.waitFor { Jobs.text(page, "优选果园") }
        // the title row's tap target is its name box, beside the name's text
        Jobs.tap((Jobs.text(page, "家居日用")!!.parent as View).findViewById<View>(R.id.tv_category_title_name)!!)
        Jobs.tap(Jobs.waitFor { Jobs.text(page, "锅具") })
        assertEquals("https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2501",
            Jobs.waitFor { shadowOf(category).nextStartedActivity }.getStringExtra("url"))
        Jobs.tap(category.findViewById<View>(R.id.iv_category_back)!!)
        // The back icon must finish the category activity. Destroying the home controller
        // afterwards releases the activity built above.
        assertTrue(category.isFinishing)
        screen.destroy()
    }
}
