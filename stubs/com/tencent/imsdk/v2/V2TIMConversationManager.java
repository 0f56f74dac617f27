// Stand-in for the Tencent IM SDK (V2 API, com.tencent.imsdk.v2), a host that can't run here.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {
    private final V2TIMManager manager;
    private V2TIMConversationListener listener;

    V2TIMConversationManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public synchronized void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** Pages through the conversations, the latest first; nextSeq is the index of the next page. */
    public void getConversationList(long nextSeq, int count, final V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = manager.conversations();
        if (all == null) {
            manager.error(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        final V2TIMConversationResult result =
                new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        // Through post, a caller on the main thread gets onSuccess before this method returns,
        // whereas the SDK answers later from its own threads.
        manager.post(() -> callback.onSuccess(result));
    }

    void notifyListener(V2TIMConversation conversation, boolean isNew) {
        V2TIMConversationListener current;
        synchronized (this) {
            current = listener;
        }
        if (current == null) return;
        List<V2TIMConversation> list = new ArrayList<>(Collections.singletonList(conversation));
        if (isNew) current.onNewConversation(list);
        else current.onConversationChanged(list);
    }
}
