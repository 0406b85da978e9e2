/*
 * Contract for key pairs, nonces and public-key authenticated encryption. open needs the nonce
 * that seal used, with the keys mirrored.
 */
package com.mirivo.checkout.crypto

interface ICrypto {
    fun keyPair(): KeyPair

    fun nonce(): ByteArray

    fun seal(
        message: ByteArray,
        nonce: ByteArray,
        recipientPublicKey: ByteArray,
        senderSecretKey: ByteArray
    ): ByteArray

    fun open(
        cipher: ByteArray,
        nonce: ByteArray,
        senderPublicKey: ByteArray,
        recipientSecretKey: ByteArray
    ): ByteArray
}
