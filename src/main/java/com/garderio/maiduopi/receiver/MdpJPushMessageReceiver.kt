/*
 * Keeps a launcher badge count in step with push notifications: each arriving notification
 * increments a counter shared by all receiver instances, and each change is passed to
 * NotificationBadge.setCount. Dismissing any notification resets the count to zero. Opening one
 * parses its extras JSON into MsgObj; only a non-null url is opened through openActivePage and
 * resets the badge.
 */
package com.garderio.maiduopi.receiver

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.garderio.maiduopi.file.NotificationBadge
import com.garderio.maiduopi.openActivePage as openUrl
import com.google.gson.Gson

class MdpJPushMessageReceiver : JPushMessageReceiver() {

    companion object {
        /**
         * Shared by all receiver instances, so the count carries across broadcasts.
         */
        private var count = 0
    }

    override fun onNotifyMessageArrived(context: Context?, msg: NotificationMessage?) {
        super.onNotifyMessageArrived(context, msg)
        // The increment is not synchronized, and the value lives only as long as the process.
        count += 1
        context?.let { NotificationBadge.setCount(it, count) };
    }

    override fun onNotifyMessageDismiss(context: Context?, msg: NotificationMessage?) {
        super.onNotifyMessageDismiss(context, msg)
        count = 0
        context?.let { NotificationBadge.setCount(it, count) };
    }

    override fun onNotifyMessageOpened(context: Context, notificationMessage: NotificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage)
        // Any failure here, including malformed JSON in the extras, is caught and printed, so this
        // callback never throws.
        try {
            val gson = Gson()
            notificationMessage.notificationExtras
                    ?.let { gson.fromJson(it, MsgObj::class.java).url }
                    ?.let {
                        context.openUrl(it)
                        count = 0
                        NotificationBadge.setCount(context, count)
                    }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    class MsgObj(var url: String? = "");


}
