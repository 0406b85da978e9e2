/*
 * Tests AddressViewModel against one LocalServer, which answers the checkout REST calls, the
 * GraphQL client and, through an interceptor, the address-lookup calls. Each test drives the view
 * model through its public calls. It then idles the main looper until the view state or the
 * recorded view effects reach the expected point, and reads server.calls to see which requests
 * went out. Effects are collected from the moment the class is built, so none emitted before a
 * test's first assertion are lost. The verify helper routes one canned verification reply, fills a
 * Canadian form and returns the effects that are not loading changes.
 */
package com.mirivo.checkout.features.address

import com.mirivo.checkout.idleMainLooperUntil
import android.os.Looper
import com.apollographql.apollo.ApolloClient
import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.R
import com.mirivo.checkout.api.checkoutapi.CheckoutApi
import com.mirivo.checkout.api.loqate.LoqateApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.CanadianProvince
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.repository.CheckoutRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AddressViewModelTest {
    /**
     * Each test instance gets its own server, and tearDown closes it together with the collector's
     * scope.
     */
    private val server = LocalServer()
    /**
     * Dispatchers.Unconfined runs the collector in line with the emitter, so an effect is already
     * in the list when the emitting call returns, with no dispatch to wait for.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    // Loqate's fixed host is rewritten to the local server, so no request leaves the machine.
    private val loqateClient = OkHttpClient.Builder().addInterceptor { chain ->
        val local = okhttp3.HttpUrl.Builder().scheme("http").host("127.0.0.1").port(server.url.substringAfterLast(':').toInt())
        // Path and query are copied over unchanged, so routes registered on the local server under
        // the lookup API's own paths match the rewritten requests.
        chain.proceed(chain.request().newBuilder().url(local.encodedPath(chain.request().url.encodedPath).query(chain.request().url.query).build()).build())
    }.build()
    /**
     * All three clients of the repository point at the same server, so one route table answers
     * checkout, GraphQL and lookup requests, and server.calls records all of them in order.
     */
    private val viewModel = AddressViewModel(
        CheckoutRepository(
            CheckoutApi("pk", DefaultBoltNetworkClient(server.url), SessionTokenHolder()),
            ApolloClient.Builder().serverUrl(server.url).build(),
            LoqateApi("key", loqateClient),
        )
    )
    /**
     * Filled only by the collector launched in init; assertions on it expect the effects in the
     * order the view model emitted them.
     */
    private val effects = mutableListOf<AddressViewModel.ViewEffect>()

    init {
        // Because the scope is unconfined, collect starts at once, so the flow is already
        // subscribed before any test body fires its first action.
        scope.launch { viewModel.viewEffectFlow.collect { effects += it } }
    }

    @After
    fun tearDown() {
        // Cancelling the scope is what ends the collector, whose collect would otherwise never
        // return.
        scope.cancel()
        server.close()
    }

    /**
     * Throws if the view model has not yet published a state, so a test fails at the first read
     * rather than comparing against null.
     */
    private val state get() = viewModel.viewState.value!!

    /**
     * Wraps idleMainLooperUntil in an assertion, so a wait that gives up without done holding
     * fails the test instead of letting it go on with stale state.
     */
    private fun idleUntil(done: () -> Boolean) = assertTrue(idleMainLooperUntil(Duration.ofMillis(50), 5000, done))

    private fun fillForm(country: Country) {
        // The prefill sets every field that validation checks, so a submit gets past local
        // validation to the server check; the postal code is already in the trimmed Canadian form.
        viewModel.updatePrefillShippingAddress(
            BoltUserAddress(
                country = country.countryName, countryCode = country.code, firstName = "Ann", lastName = "Lee",
                locality = "Ottawa", postalCode = "K1A0B6", region = "Ontario", streetAddressOne = "24 Sussex Dr",
                email = "ann@example.com", phone = "6135550100",
            )
        )
    }

    @Test
    fun incompleteFormShowsErrorsWithoutAskingTheServer() {
        // With only the first name set, the test expects local validation to stop the submit: one
        // AddressValidationFailed effect, field errors shown, a last-name error, and no request at
        // all.
        viewModel.updateShippingFormField(BoltShippingFormFieldState.FirstName("Ann"))
        viewModel.onValidateInputAndVerifyShippingAddress()
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf(AddressViewModel.ViewEffect.AddressValidationFailed), effects)
        assertTrue(state.showFormFieldInputErrors)
        assertEquals(R.string.last_name_empty_error_message, state.lastName.errorMessageStringRes)
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun postalCodeIsTrimmedAndLabelledForTheFormCountry() {
        // Each country switch changes how the next postal code is normalised: US input
        // "12345-67890" is expected as the digits "123456789", Canadian "k1a 0b6x" as "K1A0B6"
        // (upper case, space removed, cut to six), and UK "sw1a 1aa" upper-cased with its space
        // kept.
        viewModel.updateShippingFormField(BoltShippingFormFieldState.CountryField(Country.UNITED_STATES))
        viewModel.updateShippingFormField(BoltShippingFormFieldState.PostalCode("12345-67890"))
        assertEquals("123456789", state.postalCode.value)
        assertEquals(R.string.zip_code, state.postalCode.labelStringRes)

        viewModel.updateShippingFormField(BoltShippingFormFieldState.CountryField(Country.CANADA))
        viewModel.updateShippingFormField(BoltShippingFormFieldState.PostalCode("k1a 0b6x"))
        assertEquals("K1A0B6", state.postalCode.value)
        assertEquals(R.string.postal_code, state.postalCode.labelStringRes)
        // Canada is expected to offer one province option per CanadianProvince entry, and the UK
        // none.
        assertEquals(CanadianProvince.entries.size, state.province.options.size)

        viewModel.updateShippingFormField(BoltShippingFormFieldState.CountryField(Country.UNITED_KINGDOM))
        viewModel.updateShippingFormField(BoltShippingFormFieldState.PostalCode("sw1a 1aa"))
        assertEquals("SW1A 1AA", state.postalCode.value)
        assertTrue(state.province.options.isEmpty())
    }

    /**
     * Registers the verification route before submitting, so the request made by
     * onValidateInputAndVerifyShippingAddress gets this reply; result and corrected are written
     * into the JSON as given.
     */
    private fun verify(result: String, corrected: Boolean): List<AddressViewModel.ViewEffect> {
        server.route("/v1/checkout/address_verification") {
            LocalServer.Reply(
                """{"address_verification_result":"$result","corrected":$corrected,"verified_address":
                {"country":"Canada","country_code":"CA","first_name":"","last_name":"","locality":"Ottawa",
                "postal_code":"K1A 0B6","region":"ON","street_address1":"24 Sussex Drive"}}"""
            )
        }
        fillForm(Country.CANADA)
        viewModel.onValidateInputAndVerifyShippingAddress()
        // Also waiting for isLoading to drop keeps the state checks that follow from running
        // before the view model has finished handling the reply.
        idleUntil { effects.any { it !is AddressViewModel.ViewEffect.LoadingStateChange } && !state.isLoading }
        return effects.filter { it !is AddressViewModel.ViewEffect.LoadingStateChange }
    }

    @Test
    fun deliverableAddressIsAcceptedWithTheFormNamesAndContact() {
        // An uncorrected deliverable result yields one success effect whose street comes from the
        // server reply but whose names and email come from the form, because the reply's names are
        // empty; the request is expected to send first and last name joined in one name field.
        val success = verify("deliverable", corrected = false).single() as AddressViewModel.ViewEffect.AddressValidationSuccess
        assertEquals("24 Sussex Drive" to "Ann", success.verifiedDeliveryAddress.streetAddressOne to success.verifiedDeliveryAddress.firstName)
        assertEquals("ann@example.com", success.verifiedDeliveryAddress.email)
        assertTrue(server.calls.single().body.contains("\"name\":\"Ann Lee\""))
    }

    @Test
    fun correctedAddressOpensTheVerificationSheet() {
        // With corrected set, the effect carries both the address as typed and the server's
        // verified one, which differ in the street line.
        val corrected = verify("deliverable", corrected = true).single() as AddressViewModel.ViewEffect.AddressCorrected
        assertEquals("24 Sussex Dr", corrected.inputtedAddress.streetAddressOne)
        assertEquals("24 Sussex Drive", corrected.verifiedDeliveryAddress.streetAddressOne)
    }

    @Test
    fun undeliverableAddressFailsAndFlagsTheForm() {
        // An undeliverable result is expected to emit only the blocking effect, and to mark the
        // form as unavailable with its errors shown.
        assertEquals(listOf(AddressViewModel.ViewEffect.AddressUndeliverableBlocked), verify("undeliverable", corrected = false))
        assertTrue(state.isShippingAddressUnavailable && state.showFormFieldInputErrors)
    }

    @Test
    fun deliverableWithIssueOffersTheCorrectionOrFails() {
        // The issue effect goes straight to an AddressViewEffectCollector whose callbacks only
        // record, so the test checks how effects turn into UI actions without any screen.
        val issue = verify("deliverable_missing_unit", corrected = true).single()
        val opened = mutableListOf<AddressViewBottomSheetType>()
        var failed = 0
        val collector = AddressViewEffectCollector(
            AddressViewConfig(commands = emptyFlow(), events = AddressViewEvents(
                onAddressValidationFailed = { failed++ }, openBottomSheet = { opened += it },
            ))
        )
        // Of the three emits, only the issue with a corrected address opens the verification
        // sheet; the same issue with correctedAddress null and the PO box block each count one
        // failure, giving one sheet and two failures.
        kotlinx.coroutines.runBlocking {
            collector.emit(issue)
            collector.emit((issue as AddressViewModel.ViewEffect.AddressDeliverableIssue).copy(correctedAddress = null))
            collector.emit(AddressViewModel.ViewEffect.AddressPoBoxBlocked)
        }
        assertEquals("24 Sussex Drive", (opened.single() as AddressViewBottomSheetType.AddressVerification).verifiedAddress.streetAddressOne)
        assertEquals(2, failed)
    }

    @Test
    fun containerSuggestionDrillsDownToAnAddressThatFillsTheForm() {
        // The reply depends on the query: a request containing Container=C1 gets the one address
        // in that container, any other gets a single street container, so the test walks down two
        // levels.
        server.route("/Capture/Interactive/Find/v1.10/json3.ws") { call ->
            LocalServer.Reply(
                if (call.query.orEmpty().contains("Container=C1")) {
                    """{"Items":[{"Id":"A1","Type":"Address","Text":"24 Sussex Dr","Description":"Ottawa ON"}]}"""
                } else {
                    """{"Items":[{"Id":"C1","Type":"Street","Text":"Sussex Dr","Description":"12 addresses"}]}"""
                }
            )
        }
        // Retrieve answers with the same address whatever Id is asked for.
        server.route("/Capture/Interactive/Retrieve/v1/json3.ws") {
            LocalServer.Reply(
                """{"Items":[{"Id":"A1","Line1":"24 Sussex Dr","City":"Ottawa","PostalCode":"K1A 0B6",
                "CountryIso2":"CA","ProvinceCode":"ON"}]}"""
            )
        }
        viewModel.onStreetAddressChanged("Sussex")
        idleUntil { state.addressSuggestions.isNotEmpty() }
        val container = state.addressSuggestions.single()
        assertTrue(container.isContainer)

        // Opening the container makes a second find request; its query is expected to still carry
        // the typed text along with the container id.
        viewModel.onContainerSelected(container.id)
        idleUntil { state.addressSuggestions.firstOrNull()?.id == "A1" }
        assertTrue(server.calls.last().query!!.contains("Text=Sussex"))

        // Retrieving the chosen address is expected to fill the form: country and province come
        // from the ISO and province codes, the postal code loses its space, and the suggestion
        // list is hidden.
        viewModel.selectSuggestedAddress("A1")
        idleUntil { state.city.value == "Ottawa" }
        assertEquals(Country.CANADA, state.country.value)
        assertEquals(CanadianProvince.ONTARIO, state.province.value)
        assertEquals("K1A0B6", state.postalCode.value)
        assertTrue(!state.showAddressSuggestions)
    }
}
