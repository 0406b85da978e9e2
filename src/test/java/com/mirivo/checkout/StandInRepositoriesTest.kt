package com.mirivo.checkout

import com.mirivo.checkout.api.auth.AuthApi
import com.mirivo.checkout.api.tokenapi.TokenApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.crypto.Crypto
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.AuthRepository
import com.mirivo.checkout.repository.TokenRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import com.mirivo.standin.StandInServer
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The library's repositories against the stand-in server, reached through the mirivo.checkout.server setting. */
class StandInRepositoriesTest {
    private val server = StandInServer.start(0).also { System.setProperty("mirivo.checkout.server", it.url()) }
    private val environment = BoltEnvironment.SANDBOX

    @After
    fun stop() {
        System.clearProperty("mirivo.checkout.server")
        server.stop()
    }

    @Test
    fun restCallReachesTheStandIn() = runBlocking {
        val auth = AuthRepository(AuthApi(DefaultBoltNetworkClient(environment.apiBaseUrl), "pk_test"), SessionTokenHolder())
        val account = auth.checkAccountExistence("shopper@example.com")!!
        assertEquals(true to "s*****r@example.com", account.canLoginWithOtp to account.maskedOtpIdentifier)
    }

    @Test
    fun tokenCallReachesTheStandIn() = runBlocking {
        val tokens = TokenRepository(Crypto(), TokenApi(DefaultBoltNetworkClient(environment.tokenBaseUrl)))
        val card = (tokens.tokenizeCreditCard("4000000000003220", "123").last() as AsyncResult.Success).value
        assertEquals(listOf("3220", "400000", "visa"), listOf(card.last4, card.bin, card.network))
    }
}
