/*
 * Checks the live screens. LiveHomeFragment, hosted in LiveActivity, must list as many rooms as
 * the server's first page returns, both on opening and after a pull to refresh. Two local live
 * links sent as pushed notifications must each give the "敬请期待" toast and start no activity.
 */
package com.garderio.maiduopi.ui.live

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.finishes
import com.garderio.maiduopi.loginDemo
import com.garderio.maiduopi.open
import com.garderio.maiduopi.ui.live.home.LiveHomeFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class LiveJobTest {

    @Test
    fun liveHomeListsTheRooms() {
        val session = Jobs.loginDemo()
        // The expected count is the size of result.userInfo for page 1 from the server.
        val rooms = Jobs.call("mdp_video.api", "__ewei_shopv2_member_session_1" to session, "page" to "1")["result"].asJsonObject["userInfo"].asJsonArray.size()
        val activity = Jobs.open(LiveHomeFragment::class.java, host = LiveActivity::class.java)
        val list = activity.findViewById<RecyclerView>(ViewIds.rv_live_home)!!
        Jobs.waitUntil { list.adapter?.itemCount == rooms && list.childCount == rooms }
        // pulling to refresh lists the rooms once
        val refresh = activity.findViewById<SmartRefreshLayout>(ViewIds.srl_live_home)!!
        Jobs.finishes(refresh) { autoRefresh() }
        // The count after refreshing still equals rooms, so a refresh replaces the list rather
        // than appending to it.
        assertEquals(rooms, list.adapter?.itemCount)
    }

    @Test
    fun liveLinksComeSoonAndStartNoLiveRoom() {
        Jobs.loginDemo()
        val app = RuntimeEnvironment.getApplication()
        for (link in listOf("local://www.shop.example/live", "local://www.shop.example/live_player")) {
            // a pushed notification carrying the link is opened, as JPush hands it to the app's receiver
            app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.packageName).setPackage(app.packageName)
                    .putExtra("event", "opened").putExtra("extras", "{\"url\":\"$link\"}"))
            Jobs.waitUntil { Jobs.lastToast() == "敬请期待" }
            // Without this reset, the second link's wait would pass at once on the first link's
            // toast.
            org.robolectric.shadows.ShadowToast.reset()
        }
        // This is checked after both links, so neither of them started an activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
