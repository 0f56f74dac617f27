// Stand-in for Bugly (com.tencent.bugly), a crash-reporting host that can't run here: it reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
