// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a host that can't run here.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat: the title bar, the messages and the input, which sends through the IM SDK. Messages
 * of this chat that the SDK hands to its listeners join the list.
 */
public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;
    private boolean listening;

    private final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (belongsToChat(msg)) messageLayout.addMessage(new MessageInfo(msg));
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Wires the input to the SDK and listens for this chat's messages. */
    public void initDefault() {
        inputLayout.setMessageHandler(this::send);
        if (!listening) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
            listening = true;
        }
    }

    /** Shows the chat's name and the messages kept so far. */
    public void setChatInfo(final ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleBar.setTitle(chatInfo.getChatName());
        // Loads the whole history in one call, unlike TUIKit's chat, which loads it a page at a
        // time as the user scrolls back.
        V2TIMManager.getMessageManager().getHistoryMessageList(userID(chatInfo), groupID(chatInfo),
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> history) {
                        if (chatInfo != ChatLayout.this.chatInfo) return;
                        List<MessageInfo> list = new ArrayList<>();
                        for (V2TIMMessage message : history) list.add(new MessageInfo(message));
                        messageLayout.setMessages(list);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(getContext(), "加载消息失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void exitChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        listening = false;
        chatInfo = null;
    }

    /**
     * Sends only text messages, unlike TUIKit's input, which also sends images, voice, video and
     * files.
     */
    private void send(String text) {
        if (chatInfo == null) return;
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(message, userID(chatInfo), groupID(chatInfo),
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(getContext(), "发送失败[code " + code + "]", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private boolean belongsToChat(V2TIMMessage msg) {
        if (chatInfo == null) return false;
        String id = chatInfo.getId();
        return id != null && id.equals(chatInfo.getType() == V2TIMConversation.V2TIM_GROUP ? msg.getGroupID() : msg.getUserID());
    }

    private static String userID(ChatInfo chatInfo) {
        return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP ? null : chatInfo.getId();
    }

    private static String groupID(ChatInfo chatInfo) {
        return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP ? chatInfo.getId() : null;
    }
}
