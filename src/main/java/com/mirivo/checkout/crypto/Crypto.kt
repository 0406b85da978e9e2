package com.mirivo.checkout.crypto

import kotlin.ExperimentalUnsignedTypes

/**
 * toUByte keeps negative bytes in 0..255; padStart makes 0x0a print "0a", not "a".
 */
@ExperimentalUnsignedTypes
internal fun ByteArray.toHexString() =
    this.joinToString("") { it.toUByte().toString(16).padStart(2, '0') }
