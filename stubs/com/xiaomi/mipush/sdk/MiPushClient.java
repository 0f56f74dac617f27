// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), a host that can't run here.
// No push server: registerPush gives this install a registration id of its own, made once and kept.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        if (prefs.getString("reg_id", "").isEmpty()) {
            prefs.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }
}
