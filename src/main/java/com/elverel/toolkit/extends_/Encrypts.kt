/*
 * Helpers for Base64 decoding without line wrapping, AES decryption keyed by a string, uppercase
 * hex encoding, and MD5 hashing shown as hex.
 */
package com.elverel.toolkit.extends_

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

fun ByteArray.decodeBase64(): ByteArray = Base64.decode(this, Base64.NO_WRAP)

fun ByteArray.decryptAes(key: String): ByteArray {
    val cipher = Cipher.getInstance("AES")
    // The key string's bytes are the raw AES key, so they must be 16, 24 or 32 bytes long or init
    // throws.
    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
    return cipher.doFinal(this)
}

fun ByteArray.toHex() = joinToString("") { "%02X".format(it) }

fun String.md5(): String {
    return MessageDigest.getInstance("MD5").digest(this.toByteArray()).toHex()
}
