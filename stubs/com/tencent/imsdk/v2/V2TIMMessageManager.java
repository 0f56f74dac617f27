// Stand-in for the Tencent IM SDK (V2 API, com.tencent.imsdk.v2), a host that can't run here.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A sent message is kept in its conversation and handed to the message listeners and to the
 * conversation listener, as a message from the server would be.
 */
public class V2TIMMessageManager {
    private final V2TIMManager manager;
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    /** To a user (receiver) or into a group (groupID). */
    public void sendMessage(final V2TIMMessage message, String receiver, String groupID,
                            final V2TIMValueCallback<V2TIMMessage> callback) {
        if ((receiver == null || receiver.isEmpty()) && (groupID == null || groupID.isEmpty())) {
            manager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no receiver");
            return;
        }
        final Boolean isNew = manager.store(message, receiver, groupID);
        if (isNew == null) {
            manager.error(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        final V2TIMConversation conversation = manager.conversation(message);
        manager.post(() -> {
            callback.onSuccess(message);
            V2TIMManager.getConversationManager().notifyListener(conversation, isNew);
            for (V2TIMAdvancedMsgListener listener : listeners) {
                listener.onRecvNewMessage(message);
            }
        });
    }

    /** The messages of a chat with a user (userID) or of a group (groupID), oldest first. */
    public void getHistoryMessageList(String userID, String groupID, final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        final List<V2TIMMessage> history = manager.history(userID, groupID);
        if (history == null) {
            manager.error(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        manager.post(() -> callback.onSuccess(history));
    }
}
