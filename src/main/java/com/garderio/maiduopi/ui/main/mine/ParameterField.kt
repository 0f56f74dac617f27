/*
 * Keeps key/value pairs in insertion order, duplicates included, and returns them as an array of
 * pairs.
 */
package com.garderio.maiduopi.ui.main.mine

/**
 * 收集打开页面时携带的参数
 */
class ParameterField<T> {
    private val fields = ArrayList<Pair<String, T>>()

    fun putField(key: String, value: T) {
        fields.add(key to value)
    }

    fun generate(): Array<Pair<String, Any?>> = fields.toTypedArray()
}
