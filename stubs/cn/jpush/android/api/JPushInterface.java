// Stand-in for the JPush Android client (cn.jpush.android), a host that can't run here.
// No push server: init registers this install under an id of its own, kept across launches.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String REGISTRATION_ID = "registration_id";

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(REGISTRATION_ID, "").isEmpty()) {
            prefs.edit().putString(REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** Empty until init has registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (context == null) return;
        prefs(context).edit().putString("alias", alias).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
