/*
 * Tokenizes a card number and CVV by exchanging an encrypted request with the token API.
 * tokenizeCreditCard fetches the server's Base64 public key and gets a key pair from crypto.
 * generateTokenEncryptedRequest seals the JSON request with these, then fetchTokenInfo sends it
 * and opens the sealed reply with the same server key and key pair. Both keys travel only as
 * parameters, never as fields.
 */
package com.mirivo.checkout.repository

import com.mirivo.checkout.api.tokenapi.TokenApi
import com.mirivo.checkout.api.tokenapi.TokenEncryptedRequest
import com.mirivo.checkout.api.tokenapi.TokenizeCreditCardRequest
import com.mirivo.checkout.api.tokenapi.TokenizeCreditCardResponse
import com.mirivo.checkout.crypto.ICrypto
import com.mirivo.checkout.crypto.KeyPair
import com.mirivo.networking.BoltResponse
import com.mirivo.networking.boltJson
import java.util.Base64
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.encodeToString

internal class TokenRepository(
    private val crypto: ICrypto,
    private val tokenApi: TokenApi,
) : BoltRepository() {

    /**
     * If the public key fetch fails, the block returns an Error with that response's message
     * before a key pair is made or card data is encrypted.
     */
    fun tokenizeCreditCard(
        creditCardNumber: String,
        cvv: String
    ): Flow<AsyncResult<TokenizeCreditCardResponse>> =
        executeAsFlow {
            val publicKeyResponse = tokenApi.getPublicKey()

            if (publicKeyResponse !is BoltResponse.Success) {
                return@executeAsFlow AsyncResult.Error(publicKeyResponse.message)
            }

            // This one key pair must reach both sealing and opening: its public half goes out with
            // the request and its secret half opens the reply.
            val keyPair = crypto.keyPair()
            // seal and open take raw key bytes, so the Base64 body is decoded here.
            val serverPublicKey = Base64.getDecoder().decode(publicKeyResponse.body)
            val request = TokenizeCreditCardRequest(
                cc = creditCardNumber,
                cvv = cvv
            )

            val tokenRequest = generateTokenEncryptedRequest(
                tokenizeCreditCardRequest = request,
                serverPublicKey = serverPublicKey,
                keyPair = keyPair
            )

            return@executeAsFlow fetchTokenInfo(
                request = tokenRequest,
                keyPair = keyPair,
                serverPublicKey = serverPublicKey
            )
        }

    /**
     * Any non-success response becomes an Error with its message. On success, the reply's payload
     * and nonce are decoded from Base64, and the payload is opened and parsed as UTF-8 JSON.
     */
    private suspend fun fetchTokenInfo(
        request: TokenEncryptedRequest,
        keyPair: KeyPair,
        serverPublicKey: ByteArray
    ): AsyncResult<TokenizeCreditCardResponse> {
        val getTokenResponse = tokenApi.getToken(request)

        return if (getTokenResponse is BoltResponse.Success) {
            val tokenEncryptResponse = getTokenResponse.body
            val encryptedPayloadByteArray = Base64.getDecoder().decode(
                tokenEncryptResponse.payload.toByteArray(Charsets.UTF_8)
            )
            // The reply carries its own nonce, and this method uses that one, not the nonce sent
            // with the request.
            val encryptedNonceByteArray = Base64.getDecoder().decode(
                tokenEncryptResponse.nonce.toByteArray(Charsets.UTF_8)
            )
            // The server's reply is sealed with our key pair and its public key
            val decryptedResponse = crypto.open(
                cipher = encryptedPayloadByteArray,
                nonce = encryptedNonceByteArray,
                senderPublicKey = serverPublicKey,
                recipientSecretKey = keyPair.secretKey
            )
            val decryptedResponseStr = String(decryptedResponse, Charsets.UTF_8)
            val tokenizeCreditCardResponse = boltJson.decodeFromString<TokenizeCreditCardResponse>(
                decryptedResponseStr
            )

            AsyncResult.Success(tokenizeCreditCardResponse)
        } else {
            AsyncResult.Error(getTokenResponse.message)
        }
    }

    /**
     * The payload, nonce and our public key are all Base64-encoded. The server needs all three to
     * open the request and seal its reply back to us.
     */
    private fun generateTokenEncryptedRequest(
        tokenizeCreditCardRequest: TokenizeCreditCardRequest,
        serverPublicKey: ByteArray,
        keyPair: KeyPair
    ): TokenEncryptedRequest {
        val nonce = crypto.nonce()
        val tokenizeCreditCardRequestByteArray = boltJson.encodeToString(
            tokenizeCreditCardRequest
        ).toByteArray(Charsets.UTF_8)
        val payload = crypto.seal(
            message = tokenizeCreditCardRequestByteArray,
            nonce = nonce,
            recipientPublicKey = serverPublicKey,
            senderSecretKey = keyPair.secretKey
        )
        val nonceStr = Base64.getEncoder().encodeToString(nonce)
        val payloadStr = Base64.getEncoder().encodeToString(payload)
        val publicKeyStr = Base64.getEncoder().encodeToString(keyPair.publicKey)

        return TokenEncryptedRequest(
            payload = payloadStr,
            nonce = nonceStr,
            publicKey = publicKeyStr
        )
    }

}
