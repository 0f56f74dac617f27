// Stand-in for Huawei HMS Push / AGConnect, a host that can't run here.
// No push server: turning push on always succeeds.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static final HmsMessaging instance = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return instance;
    }

    public Task<Void> turnOnPush() {
        return new Task<>(null);
    }
}
