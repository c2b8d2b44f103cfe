@file:JvmName("DecodeFbInstallReferrerKt")

package com.elriro.decoder.base

/**
 * Two hex digits per byte, either case: "0aFF" gives [10, -1]. Odd length throws
 * IllegalStateException.
 */
fun String.decodeHex(): ByteArray {
    check(length % 2 == 0) { "Must have an even length" }

    return chunked(2)
        .map { it.toInt(16).toByte() }
        .toByteArray()
}
