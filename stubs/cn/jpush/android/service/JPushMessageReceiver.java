// Stand-in for the JPush Android client (cn.jpush.android), a host that can't run here.
// With no push server, a notification is played by a broadcast to the receiver: extra "event"
// (arrived, opened or dismissed; arrived when absent) and extra "extras" (the extras JSON).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = intent.getStringExtra("extras");
        String event = intent.getStringExtra("event");
        if ("opened".equals(event)) onNotifyMessageOpened(context, message);
        else if ("dismissed".equals(event)) onNotifyMessageDismiss(context, message);
        else onNotifyMessageArrived(context, message);
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
