/*
 * Holds raw public and secret key bytes as given, without copies.
 */
package com.mirivo.checkout.crypto

class KeyPair(val publicKey: ByteArray, val secretKey: ByteArray)
