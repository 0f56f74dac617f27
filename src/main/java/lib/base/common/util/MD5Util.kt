/*
 * Hashes the UTF-8 bytes of a string with MD5.
 */
package lib.base.common.util

import java.security.MessageDigest

object MD5Util {
    // 32 位小写十六进制的 MD5
    fun encrypt(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        // %02x pads each byte to two digits, so 16 bytes always give 32 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
