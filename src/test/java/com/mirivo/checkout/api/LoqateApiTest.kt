/*
 * Runs LoqateApi's find and then retrieve through an OkHttp client whose interceptor sends every
 * request to a LocalServer. The test checks how the suggestion types map and reads the retrieved
 * city. It also checks the exact query string of the find request.
 */
package com.mirivo.checkout.api

import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.loqate.LoqateApi
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test

class LoqateApiTest {
    /** The API's own host is replaced by the local server, keeping path and query. */
    private fun localClient(server: LocalServer) = OkHttpClient.Builder().addInterceptor { chain ->
        val local = server.url.toHttpUrl()
        // Rewrites scheme, host and port to the local server, so routes match the API's real
        // paths.
        chain.proceed(chain.request().newBuilder().url(chain.request().url.newBuilder().scheme("http").host(local.host).port(local.port).build()).build())
    }.build()

    @Test
    fun findThenRetrieve() = LocalServer().use { server ->
        server.route("/Capture/Interactive/Find/v1.10/json3.ws") {
            LocalServer.Reply("""{"Items":[{"Id":"c1","Type":"Postcode","Text":"SW1A"},{"Id":"a1","Type":"Address","Text":"10 Downing St"}]}""")
        }
        server.route("/Capture/Interactive/Retrieve/v1/json3.ws") {
            LocalServer.Reply("""{"Items":[{"Id":"a1","Line1":"10 Downing St","City":"London","CountryIso2":"GB"},{"Id":"x"}]}""")
        }
        val api = LoqateApi(apiKey = "key-1", client = localClient(server))
        // The pair is evaluated left to right, so find runs first and calls.first() is the find
        // request.
        val (suggestions, address) = runBlocking { api.find("10 Down", countries = listOf("GB", "US")) to api.retrieve("a1") }
        // A Postcode item is a container, and an Address item is not.
        assertEquals(listOf(true, false), suggestions.map { it.isContainer })
        assertEquals("London", address?.city)
        val find = server.calls.first().query!!
        // Countries are joined with commas; Limit 10 and Language en are sent although the call
        // does not pass them.
        assertEquals(listOf("Key=key-1", "Text=10 Down", "Limit=10", "Language=en", "Countries=GB,US"), find.split("&"))
    }
}
