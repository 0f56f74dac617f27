/*
 * Property delegate that reads a shared setting as a string on every access, using default's text
 * when none is saved. It converts the text back to Boolean or Int when default is one of those
 * types.
 */
package com.garderio.maiduopi.ui.main.mine

import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.newbase.util.SharedParamHelper
import kotlin.reflect.KProperty

/**
 * 读取保存的配置值，未保存时为 default
 */
class PreferenceField1<T>(private val key: String, private val default: T) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        with(SharedParamHelper) { MdpApplication.getInstance().getSharedParam(key, default.toString()) }.toString().let { value ->
            when (default) {
                is Boolean -> value.toBoolean()
                is Int -> value.toInt()
                else -> value
            }
        } as T
}
