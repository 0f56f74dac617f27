// Stand-in for the JPush Android client (cn.jpush.android), a host that can't run here.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The extras sent with the notification, as JSON. */
    public String notificationExtras;
}
