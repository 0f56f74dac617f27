/*
 * Builds PDDMainActivity directly with Robolectric. It checks which tab fragment is shown, through
 * the shown helper, after button taps and after an EventBus event. It also checks the bottom bar's
 * text colours, its empty tints and the double back press: the first press shows a toast and a
 * guide dialog and leaves the activity running, and the second finishes it. The activity is
 * destroyed at the end, since no @After closes it.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.common.lib.base.event.EventMessage
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.widget.dialog.guide.OneBuyGuideDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J2: the main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class MainTabsJobTest {

    @Test
    fun tabButtonsAndEventCode1SwitchTheShownTabAndBackTwiceExits() {
        val screen = Robolectric.buildActivity(PDDMainActivity::class.java).setup()
        val main = screen.get()
        assertEquals(listOf("PDDHomeFragment"), shown(main))
        // The bottom buttons in bar order. Their indexes 0 to 4 match the selected-state lists
        // below.
        val tabs = listOf(R.id.btn_room, R.id.btn_category, R.id.btn_followed, R.id.btn_message, R.id.btn_mine).map { main.findViewById<View>(it)!! }
        Jobs.tap(tabs[1])
        assertEquals(listOf("PDDCategoryFragment"), shown(main))
        assertEquals(listOf(false, true, false, false, false), tabs.map { it.isSelected })
        // the words read on the bar, the selected one in red on its own untinted background
        val grey = main.getColor(R.color.colorGray)
        // Colours are read from resources, so the check follows changes to the colour values.
        assertEquals(listOf(grey, main.getColor(R.color.colorSelected), grey, grey, grey), tabs.map { (it as TextView).currentTextColor })
        assertEquals(listOf(null, null, null, null, null), tabs.map { it.backgroundTintList })
        Jobs.tap(tabs[2])
        assertEquals(listOf("PDDFollowedFragment"), shown(main))

        // Posts code 1 with 4. The asserts that follow show it selects the tab at index 4, the
        // mine button.
        EventBus.getDefault().post(EventMessage(1, 4))
        Jobs.waitUntil { true }
        assertEquals(listOf("PDDMineFragment"), shown(main))
        assertEquals(listOf(false, false, false, false, true), tabs.map { it.isSelected })

        main.onBackPressed()
        assertEquals("再按返回退出买多批", Jobs.lastToast())
        // The first back press also shows the guide dialog.
        assertTrue(ShadowDialog.getLatestDialog() is OneBuyGuideDialog)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        screen.destroy()
    }
}

/** The tab fragments of [activity] that are shown. */
internal fun shown(activity: FragmentActivity) =
    activity.supportFragmentManager.fragments.filter { it is BaseFragment && !it.isHidden }.map { it.javaClass.simpleName }
