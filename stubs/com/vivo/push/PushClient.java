// Stand-in for vivo push (com.vivo.push), a host that can't run here.
// No push server: turning push on registers this install under an id of its own, made once and kept.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final SharedPreferences prefs;

    private PushClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context);
        return instance;
    }

    public void initialize() {
    }

    /** Push runs on vivo phones only. */
    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Null until push is turned on. */
    public String getRegId() {
        return prefs.getString("reg_id", null);
    }

    public void turnOnPush(IPushActionListener listener) {
        if (getRegId() == null) {
            prefs.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        listener.onStateChanged(0);
    }
}
