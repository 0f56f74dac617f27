// Stand-in for Meizu push (com.meizu.cloud.pushsdk), a host that can't run here.
// No push server: register gives this install a push id of its own, made once and kept.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("meizu_push", Context.MODE_PRIVATE);
        if (prefs.getString("push_id", "").isEmpty()) {
            prefs.edit().putString("push_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }
}
