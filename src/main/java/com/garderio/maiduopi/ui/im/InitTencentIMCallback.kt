/*
 * Logs whether the Huawei turnOnPush task started in initTencentIM succeeded. On failure it logs
 * the task exception's message, and one shared object serves every completion.
 */
package com.garderio.maiduopi.ui.im

import android.util.Log
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.Task

object InitTencentIMCallback : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            Log.i("IMUtils", "huawei turnOnPush Complete")
        } else {
            Log.e(
                "IMUtils",
                "huawei turnOnPush failed: ret=" + task.exception.message
            )
        }
    }
}
