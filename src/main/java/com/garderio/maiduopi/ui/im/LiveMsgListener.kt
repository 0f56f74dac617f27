/*
 * Filters incoming group text and custom messages down to one group and forwards each to a single
 * callback. The second argument tags the kind: 16 for text and 17 for custom data. Null text
 * becomes an empty string. Messages with no sender are dropped.
 */
package com.garderio.maiduopi.ui.im

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener

class LiveMsgListener : V2TIMSimpleMsgListener() {

    /**
     * While this is null, only messages whose groupID is also null pass the filter.
     */
    var groupId: String? = null

    lateinit var callback: ((V2TIMSimpleMsgListener, Int, V2TIMGroupMemberInfo, String) -> Unit)

    override fun onRecvGroupTextMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, text: String?) {
        if (groupId == groupID && sender != null) {
            callback.invoke(this, 16, sender, text ?: "")
        }
    }

    override fun onRecvGroupCustomMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: ByteArray?) {

        if (groupId == groupID && sender != null) {
            // Kotlin's String(ByteArray) decodes the payload as UTF-8.
            callback.invoke(this, 17, sender, if (customData == null) "" else String(customData))
        }
    }

}
