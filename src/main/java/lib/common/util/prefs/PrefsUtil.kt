/*
 * Reads and writes booleans in one private SharedPreferences file. putBoolean saves with apply, so
 * the in-memory value changes at once while the write to disk happens in the background.
 */
package lib.common.util.prefs

import android.content.Context

object PrefsUtil {
    private const val PREFS_NAME = "PrefsUtil"

    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue)
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
