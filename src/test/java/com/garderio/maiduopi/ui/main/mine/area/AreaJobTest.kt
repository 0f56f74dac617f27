/*
 * Opens the activity zone screen and checks its title and seven tabs. It then checks that tapping
 * 上新 pages to the second tab, whose list holds 12 goods, and that tapping a good's title opens the
 * good detail.
 */
package com.garderio.maiduopi.ui.main.mine.area

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.clickText
import com.garderio.maiduopi.ui.main.home.good.GoodDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J54: nothing starts the activity zone, so it is opened in SingleActivity by class name; its tabs and goods are fixed in the code. */
@RunWith(RobolectricTestRunner::class)
class AreaJobTest {

    @Test
    fun theZoneShowsItsTabsOfGoodsAndAGoodOpensTheGoodDetail() {
        Jobs.login()
        val area = Jobs.open(AreaFragment::class.java)
        val root = area.window.decorView
        assertEquals(listOf("活动专区"), Jobs.texts(root, R.id.tv_tool_bar_title))
        assertEquals(listOf("精选", "上新", "母婴", "手机", "男装", "女装", "内衣"),
            Jobs.texts(area.findViewById<View>(R.id.stl_area_tab)!!))

        Jobs.clickText(root, "上新")
        // A tab tap moves the pager, so the list is read only once the pager sits on index 1.
        Jobs.waitUntil { area.findViewById<ViewPager>(R.id.vp_layout_im_md)!!.currentItem == 1 }
        val list = Jobs.find(root) { it.id == R.id.rv_area_list } as RecyclerView
        // Waits for both the adapter's 12 items and laid-out rows, since the tap needs a bound
        // row.
        Jobs.waitUntil { list.adapter?.itemCount == 12 && list.childCount > 0 }

        Jobs.tap(Jobs.find(list) { it.id == R.id.tv_area_good_title }!!)
        MoneyJobs.awaitOpened(area, GoodDetailFragment::class.java)
    }
}
