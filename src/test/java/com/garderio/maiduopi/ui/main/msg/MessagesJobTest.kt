/*
 * Checks the messages tab of the main activity. openMessages opens the main activity and taps its
 * message button. tap clicks a row by its title and pops the intent that row started. show builds
 * a SingleActivity from that intent so the listed screen can be inspected. The tests cover
 * promotions, brand notices with logistics, and the login redirect when logged out, and closeMain
 * runs after each test.
 */
package com.garderio.maiduopi.ui.main.msg

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.closeMain
import com.garderio.maiduopi.openMain
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.ui.main.mine.signin.SignInFragment
import com.garderio.maiduopi.ui.main.pdd.PDDMainActivity
import com.garderio.maiduopi.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class MessagesJobTest {

    @After
    fun close() = Jobs.closeMain()

    /**
     * The intent extra key whose value names the fragment that SingleActivity hosts.
     */
    private val FRAGMENT = "The class name of a class that extends BaseFragment"

    private fun openMessages(): PDDMainActivity {
        val main = Jobs.openMain()
        main.requireViewById<View>(R.id.btn_message).performClick()
        return main
    }

    /** Taps the row titled [title] on [screen], and gives the screen it starts. */
    private fun tap(screen: Activity, title: String): Intent {
        Jobs.tap(Jobs.waitFor { Jobs.text(screen.window.decorView, title) })
        // nextStartedActivity pops the intent, so each call sees only the start caused by its own
        // tap.
        return Jobs.waitFor { shadowOf(screen).nextStartedActivity }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when the
     * method returns.
     */
    private fun show(intent: Intent): Activity = Robolectric.buildActivity(SingleActivity::class.java, intent).setup().get()

    @Test
    fun promotionsListWhatIsOnAndOpenWhatEachIsAbout() {
        Jobs.login()
        val intent = tap(openMessages(), "优惠活动通知")
        // The promotions row opens a message list of the type 系统消息.
        assertEquals("系统消息", intent.getBundleExtra("FragmentBundle")?.getString("MsgListFragment.KEY_MSG_TYPE"))
        val list = show(intent)
        val sign = Jobs.waitFor { Jobs.text(list.window.decorView, "今日还未签到") }
        Jobs.waitFor { Jobs.text(list.window.decorView, "开通省钱年卡") }
        // The tap goes to the row's background view, found next to the title through its parent.
        Jobs.tap((sign.parent as View).requireViewById(R.id.v_item_msg_list_personal_bg))
        val next = Jobs.waitFor { shadowOf(list).nextStartedActivity }
        assertEquals(SignInFragment::class.java.name, next.getStringExtra(FRAGMENT))
    }

    @Test
    fun brandNoticesListTheShopsNoticesAndLogisticsOpenTheOrders() {
        Jobs.login()
        val main = openMessages()
        val list = show(tap(main, "品牌入驻通知")).window.decorView
        val notice = Jobs.waitFor { Jobs.text(list, "平台公告") }
        assertEquals("买多批全新上线，每日签到领现金。", (notice.parent as View).requireViewById<TextView>(R.id.tv_msg_list_msg_content).text.toString())
        Jobs.waitFor { Jobs.text(list, "发货通知") }

        // The logistics row opens a web view of the orders rather than a message list.
        val orders = tap(main, "交易物流通知")
        assertEquals(WebViewActivity::class.java.name, orders.component?.className)
        assertEquals("https://www.mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=groups.orders&status=3", orders.getStringExtra("url"))
    }

    @Test
    fun loggedOutTheMessagesTabAsksForLogin() {
        // The current fragment name is a static field, so it is reset here, and no login is done
        // before opening the messages.
        SingleActivity.currentFragmentName = ""
        val main = openMessages()
        assertEquals(LoginFragment::class.java.name, Jobs.waitFor { shadowOf(main).nextStartedActivity }.getStringExtra(FRAGMENT))
    }
}
