// Stand-in for Alibaba Mobile Analytics, MAN (com.alibaba.sdk.android.man), a host that can't run here.
// Analytics go nowhere here: every call does nothing.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {
    private final MANTracker defaultTracker = new MANTracker();

    public void init(Application application, Context context) {
    }

    public void setChannel(String channel) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void turnOffCrashReporter() {
    }

    public void updateUserAccount(String userNick, String userId) {
    }

    public void userRegister(String userNick) {
    }

    public MANTracker getDefaultTracker() {
        return defaultTracker;
    }
}
