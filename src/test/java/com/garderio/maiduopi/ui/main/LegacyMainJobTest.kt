/*
 * Opens the legacy MainActivity by the class name the manifest declares, after checking that the
 * package manager resolves it. The test then follows its four-tab shell. It taps a tab and checks
 * which fragment shows and which tab is selected. It switches a tab through an EventBus message
 * and checks that the first back press only shows a toast while the second finishes the activity.
 */
package com.garderio.maiduopi.ui.main

import android.content.Intent
import android.view.View
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import com.garderio.maiduopi.ui.main.pdd.shown
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J2's legacy shell: nothing in the app starts ui.main.MainActivity, so it is opened as the manifest declares it. */
@RunWith(RobolectricTestRunner::class)
class LegacyMainJobTest {

    @Test
    fun manifestOpensTheFourTabShellWhoseTabsSwitchAndBackTwiceExits() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "com.garderio.maiduopi.ui.main.MainActivity")
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        val screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = screen.get()
        assertEquals(listOf("HomeFragment"), shown(main))
        val tabs = listOf(R.id.btn_room, R.id.btn_category, R.id.btn_message, R.id.btn_mine).map { main.findViewById<View>(it)!! }
        Jobs.tap(tabs[3])
        assertEquals(listOf("MineFragment"), shown(main))
        // Selection is exclusive: only the tapped fourth tab reports selected.
        assertEquals(listOf(false, false, false, true), tabs.map { it.isSelected })
        // the tabs' own background, not the theme's red tint that hid the selected word
        assertEquals(listOf(null, null, null, null), tabs.map { it.backgroundTintList })

        // An EventMessage(1, 1) on the default bus must switch to the second tab, category, as the
        // next two assertions check.
        EventBus.getDefault().post(EventMessage(1, 1))
        Jobs.waitUntil { true }
        assertEquals(listOf("CategoryFragment"), shown(main))
        assertEquals(listOf(false, true, false, false), tabs.map { it.isSelected })

        // The first press only warns by toast and keeps the activity alive. The second press,
        // right after it, finishes it.
        main.onBackPressed()
        assertEquals("再按返回退出买多批", Jobs.lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        screen.destroy()
    }
}
