/*
 * Stores and reads string values in one private SharedPreferences file. Every variant, whether
 * extension or static, goes through putSharedParam or getSharedParam.
 */
package com.garderio.maiduopi.newbase.util

import android.content.Context

object SharedParamHelper {
    private var prefsName: String = "SharedParamHelper"

    fun Context.putSharedParam(key: String, valueStr: String) {
        val sp = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString(key, valueStr)
        // apply writes to disk in the background, but reads in the same process see the new value
        // at once.
        edit.apply()
    }

    @JvmName("getSharedParamOf")
    fun Context.getSharedParam(key: String, default: String = ""): String {
        val sp = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // Returns default for a missing key; the elvis operator only covers the platform's
        // nullable return type.
        return sp.getString(key, default) ?: ""
    }

    @JvmName("saveSharedParamOf")
    fun Context.saveSharedParam(key: String, valueStr: String) = putSharedParam(key, valueStr)

    @JvmStatic
    fun saveSharedParam(context: Context, key: String, valueStr: String) = context.putSharedParam(key, valueStr)

    @JvmStatic
    fun getSharedParam(context: Context, key: String, default: String = ""): String = context.getSharedParam(key, default)

}
