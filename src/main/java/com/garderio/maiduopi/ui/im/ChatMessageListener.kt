/*
 * Receives incoming IM messages and read receipts on behalf of a weakly held activity. On a new
 * message, if the activity is alive and the SDK reports logged in, it checks the application's top
 * activity. A resumed BaseActivity2 or a showing BaseActivity gets the new-message dialog.
 * Otherwise the message is stored as pending in V2TIMHelper. A read receipt clears the pending
 * message. If the activity has been collected or the user is not logged in, the listener
 * unregisters itself from the message manager.
 */
package com.garderio.maiduopi.ui.im

import androidx.appcompat.app.AppCompatActivity
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.base.BaseActivity
import com.garderio.maiduopi.newbase.BaseActivity2
import com.garderio.maiduopi.newbase.util.LogUtil
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import java.lang.ref.WeakReference

class ChatMessageListener(activity: AppCompatActivity) : V2TIMAdvancedMsgListener() {

    /**
     * Weak so the registered listener does not keep the activity alive; a cleared reference leads
     * to unregistering.
     */
    private val activityRef = WeakReference(activity)

    override fun onRecvNewMessage(msg: V2TIMMessage?) {
        LogUtil.logError("onRecvNewMessage:恭喜收到一条消息！！！")
        activityRef.get()?.let {
            if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
                val application = MdpApplication.getInstance()
                val topActivity = application.topActivity
                // A top activity of any other type matches neither branch, so the message is
                // neither shown nor stored, and the listener stays registered.
                if (topActivity is BaseActivity2) {
                    if (topActivity.isResumed) {
                        V2TIMHelper.setPendingMessage(null)
                        V2TIMHelper.showNewMsgDialog(msg)
                    } else {
                        // Not in the foreground, so the message is handed over as pending instead
                        // of being displayed.
                        V2TIMHelper.setPendingMessage(msg)
                    }
                } else if (topActivity is BaseActivity) {
                    if (topActivity.isShowing) {
                        V2TIMHelper.setPendingMessage(null)
                        V2TIMHelper.showNewMsgDialog(msg)
                    } else {
                        V2TIMHelper.setPendingMessage(msg)
                    }
                }
                // Reached only while the activity is alive and logged in; it skips the unregister
                // below.
                return
            }
        }
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(this)
    }

    override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
        LogUtil.logError("onRecvC2CReadReceipt:已读取消息！！！")
        // Cleared before the checks, so a receipt clears the pending message even when the
        // listener then unregisters.
        V2TIMHelper.setPendingMessage(null)
        activityRef.get()?.let {
            if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
                return
            }
        }
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(this)
    }
}
