package com.garderio.maiduopi.ui.main.v2

import com.flyco.tablayout.SlidingTabLayout
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.endLoginTimers
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.main.home.bonusfree.BonusFreeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J57: nothing starts the v2 home, so it is opened in SingleActivity by class name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class HomeV2JobTest {

    /** Ends the home's 40-s login timer, which holds one of the app's background threads. */
    @After
    fun endLoginTimer() = Jobs.endLoginTimers()

    @Test
    fun theV2HomeShowsTheCategoryTabsAndItsBonusEntryOpensTheFreePurchase() {
        Jobs.login()
        val home = Jobs.open(HomeV2Fragment::class.java)
        val tabs = home.findViewById<SlidingTabLayout>(R.id.stl_home_tab)!!
        Jobs.waitUntil { tabs.tabCount == 3 }
        assertEquals(listOf("推荐", "家居日用", "服饰鞋包"), (0 until 3).map { tabs.getTitleView(it).text.toString() })

        val entry = Jobs.waitFor { Jobs.find(home.window.decorView) { it.id == R.id.iv_home_bonus_enter_img } }
        Jobs.tap(entry)
        MoneyJobs.awaitOpened(home, BonusFreeFragment::class.java)
    }
}
