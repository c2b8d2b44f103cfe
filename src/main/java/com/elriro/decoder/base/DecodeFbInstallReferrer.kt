/*
 * Decrypts a hex-encoded AES-GCM message with a hex key and hex nonce and passes the resulting
 * text to a React Native promise. Any failure resolves the promise with an empty string rather
 * than rejecting it.
 */
package com.elriro.decoder.base

import android.content.Context
import com.facebook.react.bridge.Promise
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class DecodeFbInstallReferrer(private val context: Context) {
    fun decode(
        message: String,
        nonce: String,
        key: String,
        promise: Promise
    ) {
        try {
            val messageBytes = message.decodeHex()
            val keyBytes = key.decodeHex()
            val secretKey = SecretKeySpec(keyBytes, "AES/GCM/NoPadding")
            val nonceBytes = nonce.decodeHex()
            val nonceSpec = IvParameterSpec(nonceBytes)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, nonceSpec)

            val plaintext = cipher.doFinal(messageBytes)
            val plaintextString = String(plaintext)
            promise.resolve(plaintextString)
        } catch (e: Exception) {
            promise.resolve("")
        }
    }

}

/**
 * Each byte takes two hex digits, and an odd length throws IllegalStateException, which decode
 * catches. For example, "0aff" yields bytes 10 and -1, because 255 wraps to a signed byte.
 */
fun String.decodeHex(): ByteArray {
    check(length % 2 == 0) { "Must have an even length" }

    return chunked(2)
        .map { it.toInt(16).toByte() }
        .toByteArray()
}
