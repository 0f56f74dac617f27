/*
 * Opens OldCategoryFragment on a tall window and picks a category, then a sub-category. It checks
 * that the web screen started next carries that sub-category's goods URL.
 */
package com.garderio.maiduopi.ui.main.category

import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J57: nothing starts OldCategoryFragment, so it is opened in SingleActivity by class name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class OldCategoryJobTest {

    @Test
    fun theLegacyCategoriesLeadFromACategoryToItsGoods() {
        val old = Jobs.open(OldCategoryFragment::class.java)
        val root = old.window.decorView
        // The first category's sub-category must have loaded before another category is picked.
        Jobs.waitFor { Jobs.text(root, "优选果园") }
        Jobs.tap(Jobs.text(root, "家居日用")!!)
        Jobs.tap(Jobs.waitFor { Jobs.text(root, "锅具") })
        val goods = Jobs.waitFor { shadowOf(old).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, goods.component!!.className)
        // The sub-category tapped decides the cate value at the end of the expected URL.
        assertEquals("https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2501", goods.getStringExtra("url"))
    }
}
