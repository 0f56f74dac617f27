package com.garderio.maiduopi.ui.main.pdd

import android.view.View
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment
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
class FollowedJobTest {

    private fun openFollowed(): PDDMainActivity {
        val main = Robolectric.buildActivity(PDDMainActivity::class.java).setup().get()
        main.requireViewById<View>(R.id.btn_followed).performClick()
        return main
    }

    private fun followed(session: String) =
        Jobs.call("mdp_api.user.followStore", "__ewei_shopv2_member_session_1" to session)["result"].asJsonObject["list"].asJsonArray.map { it.asJsonObject["title"].asString }

    @Test
    fun followingARecommendedShopListsItAmongTheFollowed() {
        Jobs.login()
        val session = Jobs.session().second
        var main = openFollowed()
        val shop = Jobs.scrollTo(main.requireViewById(R.id.rv_followed), "果园直供店")
        assertNull(main.findViewById(R.id.rv_followed_shop_list))
        val follow = (shop.parent as View).requireViewById<TextView>(R.id.tv_recommend_shop_follow)
        assertEquals("+关注", follow.text.toString())
        Jobs.tap(follow)
        Jobs.waitUntil { follow.text.toString() == "已关注" }
        Jobs.waitUntil { followed(session) == listOf("果园直供店") }

        main = openFollowed()
        val row = Jobs.waitFor { main.findViewById<View>(R.id.rv_followed_shop_list)?.let { Jobs.text(it, "果园直供店") } }
        Jobs.tap(row)
        assertEquals("https://shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.merchindex&merchid=1",
            Jobs.waitFor { shadowOf(main).nextStartedActivity }.getStringExtra("url"))
    }

    @Test
    fun loggedOutTheFollowedPartAsksForLoginAndShopsAreStillRecommended() {
        SingleActivity.currentFragmentName = ""
        val main = openFollowed()
        Jobs.tap(Jobs.waitFor { main.findViewById(R.id.tv_not_login_btn) })
        assertEquals(LoginFragment::class.java.name, Jobs.waitFor { shadowOf(main).nextStartedActivity }
            .getStringExtra("The class name of a class that extends BaseFragment"))
        Jobs.scrollTo(main.requireViewById(R.id.rv_followed), "潮流服饰")
    }
}
