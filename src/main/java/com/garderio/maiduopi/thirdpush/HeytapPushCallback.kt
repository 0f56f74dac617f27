/*
 * Receives the Heytap push registration result and, on success, hands the ID to ThirdPushTokenMgr
 * to save and then upload. The activity set through setActivity is held weakly. Without one, or
 * once it has been collected, the save and upload run on the calling thread.
 */
package com.garderio.maiduopi.thirdpush

import android.app.Activity
import android.util.Log
import com.heytap.msp.push.callback.ICallBackResultService
import java.lang.ref.WeakReference

/**
 * oppo推送注册结果：成功时保存并上传注册ID
 */
class HeytapPushCallback : ICallBackResultService {

    private var activityRef: WeakReference<Activity>? = null

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onRegister(responseCode: Int, registerID: String?) {
        // Any nonzero code counts as failure and is only logged.
        if (responseCode != 0) {
            Log.i("IMUtils", "heytap register fail code = $responseCode")
            return
        }
        Log.i("IMUtils", "heytap register success regId = $registerID")
        // 结果可能来自其他线程，回到界面线程处理
        val upload = Runnable {
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID)
            ThirdPushTokenMgr.getInstance().uploadPushToken()
        }
        activityRef?.get()?.runOnUiThread(upload) ?: upload.run()
    }
}
