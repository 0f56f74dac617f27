// Stand-in for the Tencent IM SDK (V2 API, com.tencent.imsdk.v2), a host that can't run here.
// No server: the session, the profiles and the messages live in this process. Callbacks come on
// the main thread, as the SDK's do.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    private static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager(instance);
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager(instance);

    private Handler mainHandler;
    private V2TIMSDKListener sdkListener;
    private String loginUser;
    private long seq;
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    // user -> conversation id -> messages, oldest first
    private final Map<String, Map<String, List<V2TIMMessage>>> messages = new HashMap<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    /**
     * Ignores the context, the app ID and the config, always returns true and reports the
     * connection as made at once, unlike the SDK, which connects to the IM service for that app ID
     * and can report a failed connection.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        synchronized (this) {
            sdkListener = listener;
        }
        if (listener != null) {
            post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    /**
     * Any non-empty userSig is accepted, unlike the SDK, which has the service verify the
     * signature and fails the login when it is bad.
     */
    public void login(String userID, String userSig, final V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            error(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        synchronized (this) {
            loginUser = userID;
        }
        post(() -> callback.onSuccess());
    }

    public void logout(final V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
        }
        post(() -> callback.onSuccess());
    }

    /** What the IM service does when the logged-in user logs in on another device: ends the session here and reports it. */
    public void kickOffline() {
        final V2TIMSDKListener listener;
        synchronized (this) {
            if (loginUser == null) return;
            loginUser = null;
            listener = sdkListener;
        }
        if (listener != null) post(listener::onKickedOffline);
    }

    /**
     * Never reports the SDK's logging-in status, since a login here ends at once.
     */
    public synchronized int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void getUsersInfo(List<String> userIDList, final V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        final List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (this) {
            for (String userID : userIDList) {
                result.add(copy(profile(userID)));
            }
        }
        post(() -> callback.onSuccess(result));
    }

    public void setSelfInfo(V2TIMUserFullInfo info, final V2TIMCallback callback) {
        final V2TIMUserFullInfo updated;
        final V2TIMSDKListener listener;
        synchronized (this) {
            if (loginUser == null) {
                updated = null;
                listener = null;
            } else {
                V2TIMUserFullInfo self = profile(loginUser);
                // Both fields are copied even when the caller set only one, so an unset nickname
                // or face URL clears the stored one, whereas the SDK changes only the fields that
                // were set.
                self.setFaceUrl(info.getFaceUrl());
                self.nickName = info.nickName;
                updated = copy(self);
                listener = sdkListener;
            }
        }
        if (updated == null) {
            error(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        post(() -> {
            callback.onSuccess();
            if (listener != null) listener.onSelfInfoUpdated(updated);
        });
    }

    /**
     * Stamps the message as sent now by the logged-in user to receiver (or into groupID) and keeps
     * it. Returns whether its conversation is new, or null when nobody is logged in.
     */
    synchronized Boolean store(V2TIMMessage message, String receiver, String groupID) {
        if (loginUser == null) return null;
        V2TIMUserFullInfo self = profile(loginUser);
        message.sender = loginUser;
        message.nickName = self.nickName;
        message.faceUrl = self.getFaceUrl();
        message.userID = groupID == null || groupID.isEmpty() ? receiver : null;
        message.groupID = message.userID == null ? groupID : null;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.seq = ++seq;
        Map<String, List<V2TIMMessage>> own = ownMessages();
        String id = conversationID(message.userID, message.groupID);
        List<V2TIMMessage> list = own.get(id);
        boolean isNew = list == null;
        if (isNew) {
            list = new ArrayList<>();
            own.put(id, list);
        }
        list.add(message);
        return isNew;
    }

    synchronized List<V2TIMMessage> history(String userID, String groupID) {
        if (loginUser == null) return null;
        List<V2TIMMessage> list = ownMessages().get(conversationID(userID, groupID));
        return list == null ? new ArrayList<V2TIMMessage>() : new ArrayList<>(list);
    }

    /** The conversation as it stands with last as its latest message. */
    synchronized V2TIMConversation conversation(V2TIMMessage last) {
        return snapshot(last);
    }

    /** The logged-in user's conversations, the latest message first; null when nobody is logged in. */
    synchronized List<V2TIMConversation> conversations() {
        if (loginUser == null) return null;
        List<V2TIMMessage> last = new ArrayList<>();
        for (List<V2TIMMessage> list : ownMessages().values()) {
            last.add(list.get(list.size() - 1));
        }
        Collections.sort(last, (a, b) -> Long.compare(b.seq, a.seq));
        List<V2TIMConversation> result = new ArrayList<>();
        for (V2TIMMessage message : last) {
            result.add(snapshot(message));
        }
        return result;
    }

    /**
     * Runs the task at once when already on the main thread, so a caller there gets its callback
     * before the call returns, unlike the SDK, which always delivers callbacks later.
     */
    void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    void error(final V2TIMCallback callback, final int code, final String desc) {
        post(() -> callback.onError(code, desc));
    }

    <T> void error(final V2TIMValueCallback<T> callback, final int code, final String desc) {
        post(() -> callback.onError(code, desc));
    }

    private V2TIMConversation snapshot(V2TIMMessage last) {
        if (last.userID != null) {
            V2TIMUserFullInfo peer = profile(last.userID);
            String name = peer.nickName == null || peer.nickName.isEmpty() ? last.userID : peer.nickName;
            return new V2TIMConversation(conversationID(last.userID, null), V2TIMConversation.V2TIM_C2C,
                    last.userID, null, name, peer.getFaceUrl(), last);
        }
        return new V2TIMConversation(conversationID(null, last.groupID), V2TIMConversation.V2TIM_GROUP,
                null, last.groupID, last.groupID, null, last);
    }

    private Map<String, List<V2TIMMessage>> ownMessages() {
        Map<String, List<V2TIMMessage>> own = messages.get(loginUser);
        if (own == null) {
            own = new LinkedHashMap<>();
            messages.put(loginUser, own);
        }
        return own;
    }

    private static String conversationID(String userID, String groupID) {
        return userID != null ? "c2c_" + userID : "group_" + groupID;
    }

    private V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo info = profiles.get(userID);
        if (info == null) {
            info = new V2TIMUserFullInfo(userID);
            profiles.put(userID, info);
        }
        return info;
    }

    private static V2TIMUserFullInfo copy(V2TIMUserFullInfo info) {
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo(info.userID);
        copy.nickName = info.nickName;
        copy.setFaceUrl(info.getFaceUrl());
        return copy;
    }
}
