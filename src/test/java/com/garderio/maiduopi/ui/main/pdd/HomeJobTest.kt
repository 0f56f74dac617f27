/*
 * Robolectric tests of the home tab on a 360 by 760 dp screen. A main screen opens when JUnit
 * builds the test instance, once per test, and @After closes it. The tap helper taps a view and
 * returns the next started intent, and the tests check the url or fragment extra it carries. Each
 * test first waits for three category tabs before reading the home's content.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.closeMain
import com.garderio.maiduopi.openMain
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.home.flashsale.FlashSaleFragment
import com.garderio.maiduopi.ui.main.home.flashsale.NewMemberFragment
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class HomeJobTest {

    @After
    fun close() = Jobs.closeMain()

    /**
     * Built with the test instance, so it opens before each test body runs, in the login state of
     * that moment.
     */
    private val main = Jobs.openMain()
    /**
     * Read once. Its tab count grows as the categories arrive, so the tests poll it.
     */
    private val tabs = main.requireViewById<SlidingTabLayout>(ViewIds.stl_home_tab)

    private val FRAGMENT = "The class name of a class that extends BaseFragment"

    /**
     * Taps, then polls for the started intent. The intent is taken off the activity's started
     * queue, so each call sees only the next start.
     */
    private fun tap(view: View) = Jobs.tap(view).let { Jobs.waitFor { shadowOf(main).nextStartedActivity } }

    @Test
    fun homeShowsCategoryTabsAndRecommendedGoods() {
        Jobs.waitUntil { tabs.tabCount == 3 }
        // The titles come from the title views at indexes 0 to 2.
        assertEquals(listOf("推荐", "家居日用", "服饰鞋包"), (0 until 3).map { tabs.getTitleView(it).text.toString() })

        val list = main.requireViewById<RecyclerView>(R.id.rv_home_content)
        assertEquals("https://www.store.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2688",
            tap(Jobs.scrollTo(list, "多批买菜")).getStringExtra("url"))
        assertEquals("https://www.store.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=creditshop.lists",
            tap(Jobs.scrollTo(list, "百亿补贴")).getStringExtra("url"))
        // A goods card opens WebViewActivity with the goods page url.
        val next = tap(Jobs.scrollTo(list, "精品红富士苹果 5斤装"))
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        assertEquals("https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.goods&id=25377", next.getStringExtra("url"))
    }

    @Test
    fun categoryTabShowsItsSubCategoriesAndGoods() {
        Jobs.waitUntil { tabs.tabCount == 3 }
        // Selects the second tab, at index 1.
        Jobs.tap(tabs.getTitleView(1))
        // Searches the whole window, because the sub-category view sits inside the tab's page.
        val pot = Jobs.waitFor { Jobs.text(main.window.decorView, "锅具") }
        assertEquals("https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2501", tap(pot).getStringExtra("url"))
        // Walks up from the sub-category view through its parents. The last RecyclerView in that
        // chain is the outermost one, and it holds the goods.
        val list = generateSequence<View>(pot) { it.parent as? View }.filterIsInstance<RecyclerView>().last()
        val pan = Jobs.scrollTo(list, "麦饭石不粘锅 28cm")
        // Reads the price from a sibling view in the same card, through the parent of the found
        // text.
        assertEquals("69.00", (pan.parent as View).requireViewById<TextView>(R.id.tv_staggered_good_linear_price).text.toString())
        assertEquals(WebViewActivity::class.java.name, tap(pan).component?.className)
    }

    @Test
    fun loggedOutHintBarOpensFlashSaleAndNewMemberIconAsksForLogin() {
        SingleActivity.currentFragmentName = ""
        Jobs.waitUntil { tabs.tabCount == 3 }
        val hintBar = main.requireViewById<View>(R.id.cl_home_login_hint_bar)
        // When logged out, the login hint bar is visible and opens the flash sale fragment, not
        // the login screen.
        assertEquals(View.VISIBLE, hintBar.visibility)
        assertEquals(FlashSaleFragment::class.java.name, tap(hintBar).getStringExtra(FRAGMENT))
        val newMember = main.requireViewById<View>(R.id.iv_home_flash_sale_ic)
        assertEquals(LoginFragment::class.java.name, tap(newMember).getStringExtra(FRAGMENT))
        // After login, the same icon, tapped again without reopening the screen, opens the
        // new-member fragment.
        Jobs.login()
        assertEquals(NewMemberFragment::class.java.name, tap(newMember).getStringExtra(FRAGMENT))
    }
}
