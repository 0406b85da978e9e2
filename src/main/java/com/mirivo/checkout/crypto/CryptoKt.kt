/*
 * Turns bytes into lowercase hex text, two digits per byte.
 */
@file:JvmName("CryptoKt")

package com.mirivo.checkout.crypto

import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
fun ByteArray.toHexString(): String {
    // The unsigned view reads byte -1 as 255, so it prints "ff".
    return asUByteArray()
        .joinToString("") { it.toString(16).padStart(2, '0') }
}
