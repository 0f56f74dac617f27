// Stand-in for Heytap (OPPO) push (com.heytap.msp.push), a host that can't run here.
// No push server: register gives this install a registration id of its own, made once and kept,
// and hands it to the callback.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    /** Push runs on OPPO, OnePlus and realme phones only. */
    public static boolean isSupportPush() {
        String maker = Build.MANUFACTURER;
        return "oppo".equalsIgnoreCase(maker) || "oneplus".equalsIgnoreCase(maker) || "realme".equalsIgnoreCase(maker);
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        SharedPreferences prefs = context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
        String registerID = prefs.getString("register_id", "");
        if (registerID.isEmpty()) {
            registerID = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("register_id", registerID).apply();
        }
        callback.onRegister(0, registerID);
    }
}
