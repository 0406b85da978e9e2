/*
 * Wraps the xsalsa20poly1305 library behind ICrypto. seal and open build a SecretBox from one
 * side's public key and the other side's secret key, and use a nonce that the caller supplies.
 */
package com.mirivo.checkout.crypto

import com.codahale.xsalsa20poly1305.Keys
import com.codahale.xsalsa20poly1305.SecretBox
import java.security.SecureRandom

/**
 * NaCl crypto_box: X25519 key pairs, XSalsa20-Poly1305 with a 24-byte nonce.
 */
class Crypto : ICrypto {
    private val random = SecureRandom()

    override fun keyPair(): KeyPair {
        val secretKey = Keys.generatePrivateKey()
        return KeyPair(Keys.generatePublicKey(secretKey), secretKey)
    }

    /**
     * Each call draws 24 fresh bytes from one shared SecureRandom, since a nonce must not repeat
     * for the same pair of keys.
     */
    override fun nonce(): ByteArray = ByteArray(NONCE_SIZE).also { random.nextBytes(it) }

    override fun seal(
        message: ByteArray,
        nonce: ByteArray,
        recipientPublicKey: ByteArray,
        senderSecretKey: ByteArray
    ): ByteArray = SecretBox(recipientPublicKey, senderSecretKey).seal(nonce, message)

    /**
     * An empty Optional, meaning the box could not be authenticated, becomes a DecryptException.
     */
    override fun open(
        cipher: ByteArray,
        nonce: ByteArray,
        senderPublicKey: ByteArray,
        recipientSecretKey: ByteArray
    ): ByteArray = SecretBox(senderPublicKey, recipientSecretKey).open(nonce, cipher)
        .orElseThrow { DecryptException("Unable to open the message") }

    private companion object {
        const val NONCE_SIZE = 24
    }
}
