/*
 * Logs a fresh user in to the app and to IM, opens the conversation list and expects the title
 * "会话列表" and the empty hint. It then sends a message through the customer-service chat, opens the
 * list again, and taps the row showing that message. The chat started from the list must show the
 * message again. The IM login is repeated here inline, in the same form as ChatJobTest's
 * loginWithIm.
 */
package com.garderio.maiduopi.ui.im

import android.widget.EditText
import com.garderio.maiduopi.Jobs
import com.garderio.maiduopi.R
import com.garderio.maiduopi.openServer
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J57: nothing starts IMConversationFragment (the message tab embeds conversations instead), so it is opened by class name. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class ConversationsJobTest {

    @Test
    fun theConversationListShowsNoneAndThenTheChatSentAndReopensIt() {
        Jobs.login()
        val sig = Jobs.call("mdp_connection.im.im_get_user_info", Jobs.session())["result"].asJsonObject
        var imReady = false
        V2TIMHelper.login(sig["userid"].asString, sig["usersig"].asString, { imReady = true }, { _, _ -> })
        Jobs.waitUntil { imReady }
        val empty = Jobs.open(IMConversationFragment::class.java)
        assertEquals(listOf("会话列表"), Jobs.texts(empty.window.decorView, R.id.tv_tool_bar_title))
        // Only the title is asserted at once; the empty hint is awaited until it reads exactly
        // "暂无会话消息".
        Jobs.waitUntil { Jobs.texts(empty.window.decorView, R.id.tv_im_conversation_empty_hint) == listOf("暂无会话消息") }

        val app = RuntimeEnvironment.getApplication()
        app.openServer()
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val layout = chat.requireViewById<ChatLayout>(R.id.cl_im_chat)
        (layout.inputLayout.getChildAt(0) as EditText).setText("你好，在吗")
        Jobs.tap(Jobs.text(layout.inputLayout, "发送")!!)
        Jobs.waitFor { Jobs.text(layout.messageLayout, "你好，在吗") }

        // A second list activity is opened, so the conversation must be loaded fresh rather than
        // kept from the empty one.
        val list = Jobs.open(IMConversationFragment::class.java)
        Jobs.tap(Jobs.waitFor { Jobs.text(list.window.decorView, "你好，在吗") })
        // The ChatActivity is built from the intent the list activity recorded when its row was
        // tapped.
        val again = Robolectric.buildActivity(ChatActivity::class.java, Jobs.waitFor { shadowOf(list).nextStartedActivity }).setup().get()
        Jobs.waitFor { Jobs.text(again.requireViewById<ChatLayout>(R.id.cl_im_chat).messageLayout, "你好，在吗") }
    }
}
