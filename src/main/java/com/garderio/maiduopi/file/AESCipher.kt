package com.garderio.maiduopi.file

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 发送验证码前加密手机号
 */
object AESCipher {
    // AES/ECB/PKCS5Padding, key = UTF-8 bytes of KEY (AES-128), output Base64 NO_WRAP; the server decrypts alike.
    private const val KEY = "MaiDuoPiSms2020K"

    fun encrypt(plain: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
