/*
 * Drives the IM chat opened by openServer. A user is logged in to both the app and IM, then a
 * message is sent and found again through the message tab. Further checks cover the login redirect
 * when logged out, the refusal of a session the server does not know, and logout after an IM
 * kick-off. Each ChatActivity is built by Robolectric from the intent the app recorded as started.
 * The main screen is closed after every test.
 */
package com.garderio.maiduopi.ui.im

import android.view.View
import android.widget.EditText
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.closeMain
import com.garderio.maiduopi.openMain
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.entity.UserInfo
import com.garderio.maiduopi.openServer
import com.garderio.maiduopi.ui.SingleActivity
import com.garderio.maiduopi.ui.login.LoginFragment
import com.garderio.maiduopi.mainScreen
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class ChatJobTest {

    @After
    fun close() = Jobs.closeMain()

    private val app = RuntimeEnvironment.getApplication()

    /** What openServer (官方客服) starts, opened. */
    private fun openServer(): ChatActivity {
        app.openServer()
        // openServer only records a start intent; building and setting up the activity from it is
        // what actually opens the chat.
        return Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** A new user logged in to the app and to IM, as the login screen leaves them. */
    private fun loginWithIm() {
        Jobs.login()
        val sig = Jobs.call("mdp_connection.im.im_get_user_info", Jobs.session())["result"].asJsonObject
        var imReady = false
        // Only the success callback sets the flag and failures are ignored, so a failed IM login
        // shows up only as a wait that never finishes.
        V2TIMHelper.login(sig["userid"].asString, sig["usersig"].asString, { imReady = true }, { _, _ -> })
        Jobs.waitUntil { imReady }
    }

    @Test
    fun customerServiceChatSendsAndTheConversationIsListed() {
        loginWithIm()

        val chat = openServer()
        Jobs.waitFor { Jobs.text(chat.window.decorView, "官方客服") }
        val layout = chat.requireViewById<ChatLayout>(R.id.cl_im_chat)
        (layout.inputLayout.getChildAt(0) as EditText).setText("你好，在吗")
        Jobs.tap(Jobs.text(layout.inputLayout, "发送")!!)
        Jobs.waitFor { Jobs.text(layout.messageLayout, "你好，在吗") }

        val main = Jobs.openMain()
        // The message tab lists conversations. Tapping the row that shows the last message text
        // starts a new ChatActivity, which is built from the main screen's next started intent.
        main.requireViewById<View>(R.id.btn_message).performClick()
        Jobs.tap(Jobs.scrollTo(main.requireViewById(R.id.rv_msg), "你好，在吗"))
        val again = Robolectric.buildActivity(ChatActivity::class.java, Jobs.waitFor { shadowOf(main).nextStartedActivity }).setup().get()
        // The reopened chat is titled with the peer id "mdp_kefu_0" rather than "官方客服", and it
        // loads the earlier message.
        Jobs.waitFor { Jobs.text(again.window.decorView, "mdp_kefu_0") }
        Jobs.waitFor { Jobs.text(again.requireViewById<ChatLayout>(R.id.cl_im_chat).messageLayout, "你好，在吗") }
    }

    @Test
    fun loggedOutChatAsksForLoginAndALapsedSessionIsRefused() {
        SingleActivity.currentFragmentName = ""
        app.openServer()
        assertEquals(LoginFragment::class.java.name,
            shadowOf(app).nextStartedActivity.getStringExtra("The class name of a class that extends BaseFragment"))

        // The lapsed cookie makes the app count as logged in, so the chat opens. The server then
        // refuses the session, which shows as the toast "请先登录".
        MdpApplication.getInstance().saveUserInfo(UserInfo().apply { cookievalue = "lapsed" })
        openServer()
        Jobs.waitUntil { Jobs.lastToast() == "请先登录" }
    }

    @Test
    fun kickedOffImTheUserIsLoggedOutAndTheNextResumeOpensTheLoginScreen() {
        SingleActivity.currentFragmentName = ""
        loginWithIm()
        Jobs.openMain()
        // The main screen is paused before the kick-off so that only the later resume can start
        // the login screen; the token is awaited first because logout happens asynchronously.
        Jobs.mainScreen().pause()
        V2TIMManager.getInstance().kickOffline()
        Jobs.waitUntil { MdpApplication.getInstance().token.isNullOrEmpty() }
        Jobs.mainScreen().resume()
        assertEquals(LoginFragment::class.java.name,
            Jobs.waitFor { shadowOf(app).nextStartedActivity }.getStringExtra("The class name of a class that extends BaseFragment"))
    }
}
