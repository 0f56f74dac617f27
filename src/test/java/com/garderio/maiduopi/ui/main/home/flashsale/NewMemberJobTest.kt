/*
 * Tests the new-member deals. For a logged-in new user they must show as one-yuan rows beside
 * market prices and open a good page with the new-member type and the good's id. That page must
 * show the new-member price and lead back to the deals. A user who has already ordered must get
 * the invitation guide. A logged-out tap must lead to login. Goods come from the server through
 * Jobs.call and are compared row by row.
 */
package com.garderio.maiduopi.ui.main.home.flashsale

import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.MoneyJobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.click
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.home.good.GoodDetailFragment
import com.garderio.maiduopi.widget.dialog.flashsale.FlashSaleGuideDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class NewMemberJobTest {

    /**
     * Fetched in a property initialiser, so once for each test instance.
     */
    private val goods = Jobs.call("mdp_zone.api.get_new_member_goods", "page" to "1")["result"].asJsonObject["list"].asJsonArray
        .map { it.asJsonObject }

    @Test
    fun newMemberTapsADealAndGetsItsDetail() {
        Jobs.login()
        val activity = Jobs.open(NewMemberFragment::class.java)
        val root = activity.window.decorView
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_flash_sale_good_title) == goods.map { it["title"].asString } }
        // Every row's button must read the same buy label; mapping over goods gives the expected
        // count.
        assertEquals(goods.map { "马上抢" }, Jobs.texts(root, R.id.tv_flash_sale_good_btn))
        // each row: the one-yuan new-member price beside the market price
        assertEquals(goods.map { "1.00" }, Jobs.texts(root, R.id.tv_flash_sale_good_price))
        assertEquals(goods.map { it["marketprice"].asString }, Jobs.texts(root, R.id.tv_flash_sale_good_price_old))

        (Jobs.withText(root, R.id.tv_flash_sale_good_title, goods[1]["title"].asString).parent as android.view.View).performClick()
        Jobs.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        // The started screen names the fragment it hosts under the same key BonusJobTest uses.
        assertEquals(GoodDetailFragment::class.java.name, next.getStringExtra("The class name of a class that extends BaseFragment"))
        val args = next.getBundleExtra("FragmentBundle")!!
        assertEquals("新人首单", args.getString("maiduopi.GoodDetailFragment.KEY_ACTIVE_TYPE"))
        assertEquals(goods[1]["goods_id"].asString, args.getString("maiduopi.GoodDetailFragment.KEY_GOOD_ID"))

        // the good's page, from the new-member detail the stand-in answers
        val page = MoneyJobs.open(next)
        // The price shows the good's new-member price after a fixed prefix and a full-width yuan
        // sign.
        Jobs.waitUntil { Jobs.texts(page.window.decorView, R.id.tv_good_detail_flash_sale_price_now) == listOf("新人价￥" + goods[1]["new_member_price"].asString) }
        // The header title must start with four ideographic spaces before the good's title.
        assertEquals(listOf("　　　　" + goods[1]["title"].asString), Jobs.texts(page.window.decorView, R.id.tv_good_detail_header_title))
        // The page's active label must lead back to the new-member deals.
        Jobs.click(page, R.id.tv_good_detail_active)
        MoneyJobs.awaitOpened(page, NewMemberFragment::class.java)
    }

    @Test
    fun oldMemberIsAskedToInviteAndALoggedOutTapGoesToLogin() {
        Jobs.login()
        // An order placed first means the user no longer counts as new, so the invitation guide
        // must appear.
        Jobs.call("mdp_crowdfunding.order.placeOrder", Jobs.session(), "ggid" to "1", "total" to "1")
        // Clears the stored flag that the guide was shown, so this open shows it again.
        FlashSaleFragment.setInvitationGuideShown(false)
        var root = Jobs.open(NewMemberFragment::class.java).window.decorView
        Jobs.waitUntil { ShadowDialog.getLatestDialog() is FlashSaleGuideDialog }
        // The guide's cancel view carries a spaced-out refusal text.
        assertEquals(listOf("不 要 了"), Jobs.texts(ShadowDialog.getLatestDialog().window!!.decorView, R.id.iv_flash_sale_cancel))
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_flash_sale_good_title).size == goods.size }

        // Logging out keeps the same deals list but turns a row tap into a login prompt.
        com.garderio.maiduopi.MdpApplication.getInstance().clearUserData()
        val activity = Jobs.open(NewMemberFragment::class.java)
        root = activity.window.decorView
        Jobs.waitUntil { Jobs.texts(root, R.id.tv_flash_sale_good_title).size == goods.size }
        (Jobs.withText(root, R.id.tv_flash_sale_good_title, goods[0]["title"].asString).parent as android.view.View).performClick()
        Jobs.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The logged-out tap must start the login screen rather than a good page.
        assertEquals(LoginFragment::class.java.name,
            shadowOf(activity).nextStartedActivity.getStringExtra("The class name of a class that extends BaseFragment"))
    }
}
