package com.garderio.maiduopi.ui.main.category

import android.view.View
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.main.pdd.PDDMainActivity
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class CategoryJobTest {

    @Test
    fun categoriesShowSubCategoriesAndGoodsOfTheChosenOne() {
        val main = Robolectric.buildActivity(PDDMainActivity::class.java).setup().get()
        main.requireViewById<View>(R.id.btn_category).performClick()
        val screen = main.window.decorView
        Jobs.waitFor { Jobs.text(screen, "服饰鞋包") }
        Jobs.waitFor { Jobs.text(screen, "优选果园") }
        Jobs.scrollTo(main.requireViewById(R.id.rv_category_content), "散养土鸡蛋 30枚")

        Jobs.tap(Jobs.text(screen, "家居日用")!!)
        Jobs.tap(Jobs.waitFor { Jobs.text(screen, "锅具") })
        assertNull(Jobs.text(screen, "优选果园"))
        val next = Jobs.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        assertEquals("https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods&cate=2501", next.getStringExtra("url"))
    }
}
