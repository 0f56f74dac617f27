// Stand-in for the Tencent IM SDK (V2 API, com.tencent.imsdk.v2), a host that can't run here.
package com.tencent.imsdk.v2;

/**
 * A snapshot: the manager hands out a new one whenever the conversation changes.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private final String userID;
    private final String groupID;
    private final String showName;
    private final String faceUrl;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(String conversationID, int type, String userID, String groupID, String showName,
                      String faceUrl, V2TIMMessage lastMessage) {
        this.conversationID = conversationID;
        this.type = type;
        this.userID = userID;
        this.groupID = groupID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** Messages are only sent from this device, so none of them is unread. */
    public int getUnreadCount() {
        return 0;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
