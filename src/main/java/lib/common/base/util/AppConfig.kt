/*
 * Parses JSON into an object of the given class with a new Gson instance and turns only JSON parse
 * errors into null.
 */
package lib.common.base.util

import com.google.gson.Gson
import com.google.gson.JsonParseException

object AppConfig {
    // 解析失败时返回 null
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        return try {
            Gson().fromJson(json, clazz)
        } catch (e: JsonParseException) {
            null
        }
    }
}
