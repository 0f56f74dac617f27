/*
 * Makes two separate checks on a phone string: that it has exactly 11 characters, and that its
 * first three are in a fixed list.
 */
package com.garderio.maiduopi.newbase.util

/**
 * 验证手机号规则
 */
object PhoneValidator {
    private val prefixes = arrayOf("162", "165", "167", "170", "171")

    // 验证是否是长度
    // 为 11 位
    fun isPhoneNumberLength(phone: String): Boolean {
        return phone.length == 11
    }

    // 验证前三位是否属于指定号段
    fun isSupportedPrefix(phone: String): Boolean {
        // A string shorter than three characters makes substring throw, so call
        // isPhoneNumberLength first.
        val prefix = phone.substring(0, 3)
        return this.prefixes.contains(prefix)
    }
}
