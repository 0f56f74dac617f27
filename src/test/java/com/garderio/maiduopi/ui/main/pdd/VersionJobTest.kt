/*
 * Robolectric tests of the update check. Each test fetches the server's version offer when the
 * test instance is built, and sets the installed versionCode through the shadow package manager.
 * It then opens the main screen. An older code must bring up the update AlertDialog, found among
 * the shown dialogs by its heading text. A code equal to the offer must bring none. @After closes
 * the main screen.
 */
package com.garderio.maiduopi.ui.main.pdd

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.closeMain
import com.garderio.maiduopi.openMain
import com.garderio.maiduopi.ViewIds
import com.flyco.tablayout.SlidingTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J3: the home screen asks the server for the latest version and offers the update (forced, as MdpApplication sets it). */
@RunWith(RobolectricTestRunner::class)
class VersionJobTest {

    @After
    fun close() = Jobs.closeMain()

    /**
     * The offer's versioncode, version, content and url fields are all compared below.
     */
    private val offer = Jobs.call("goods.api.versioninfo", "platform" to "1")["result"].asJsonObject

    /**
     * Returns the first showing dialog whose texts contain the new-version heading, or null.
     */
    private fun updateDialog(): Dialog? = ShadowDialog.getShownDialogs().firstOrNull { d ->
        d.isShowing && Jobs.texts(d.window!!.decorView).any { it.contains("发现新版本") } }

    /** The installed app is [code], as an older or the current build would be. */
    private fun installed(code: Int) {
        val app = MdpApplication.getInstance()
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = code
    }

    @Test
    fun anOlderAppIsOfferedTheServersVersionAndMustUpdate() {
        // One below the offer: for example, an offer of 12 installs 11, the newest code that still
        // counts as older.
        installed(offer["versioncode"].asInt - 1)
        val main = Jobs.openMain()
        val dialog = Jobs.waitFor { updateDialog() } as AlertDialog
        val texts = Jobs.texts(dialog.window!!.decorView)
        assertTrue(texts.toString(), texts.contains("Maiduopi发现新版本 " + offer["version"].asString))
        assertTrue(texts.contains(offer["content"].asString))
        // forced: no "以后再说", and back does not close it
        assertFalse(texts.contains("以后再说"))
        // Back does not dismiss the forced update dialog.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        // The positive button starts ACTION_VIEW on the offer url, and the dialog stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val download = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals(offer["url"].asString, download.dataString)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun theCurrentAppIsOfferedNothing() {
        installed(offer["versioncode"].asInt)
        val main = Jobs.openMain()
        // The check is given until the home tabs load; after that no update dialog may be showing.
        Jobs.waitUntil { main.requireViewById<SlidingTabLayout>(ViewIds.stl_home_tab).tabCount > 0 }
        assertNull(updateDialog())
    }
}
