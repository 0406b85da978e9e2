/*
 * Tests ContactViewModel built from the BoltCheckout container, with its server URL supplied
 * through the mirivo.checkout.server system property. A collector on an Unconfined scope copies
 * every view effect into effects as it is emitted, so tests can read the list right after idling
 * the main looper. Each test loads or updates fields, triggers a check, then asserts on viewState
 * and effects. tearDown undoes the global setup (scope, singleton, property, server) so the next
 * test starts from nothing.
 */
package com.mirivo.checkout.features.contact

import com.mirivo.checkout.idleMainLooperUntil
import android.os.Looper
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.R
import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.intl.BoltCheckoutDelegate
import com.mirivo.checkout.intl.BoltCheckoutResult
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.model.Country
import com.mirivo.standin.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Contact step: local checks, then the email-domain and account checks against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ContactViewModelTest {
    /**
     * Port 0 lets the server pick a free port; fields initialise in order, so the property is set
     * before BoltCheckout.init runs below.
     */
    private val server = StandInServer.start(0).also { System.setProperty("mirivo.checkout.server", it.url()) }
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val viewModel = BoltCheckout.run {
        // The singleton is reset before init and again in tearDown, so no instance from an earlier
        // test is carried over.
        instance = null
        init(RuntimeEnvironment.getApplication(), "pk_test", BoltEnvironment.SANDBOX)
        get().container.viewModelFactory.create(ContactViewModel::class.java)
    }
    private val effects = mutableListOf<ContactViewModel.ViewEffect>()

    init {
        // With Dispatchers.Unconfined the collector runs inline on the emitting thread, so each
        // effect is in the list without waiting for a dispatcher turn.
        scope.launch { viewModel.viewEffectFlow.collect { effects += it } }
    }

    @After
    fun tearDown() {
        scope.cancel()
        BoltCheckout.instance = null
        System.clearProperty("mirivo.checkout.server")
        server.stop()
    }

    private val state get() = viewModel.viewState.value!!

    /**
     * Fails the test if idleMainLooperUntil returns false, meaning done never became true.
     */
    private fun idleUntil(done: () -> Boolean) = assertTrue(idleMainLooperUntil(Duration.ofMillis(50), 5000, done))

    @Test
    fun invalidEmailOrShortPhoneShowErrorsWithoutAskingTheServer() {
        viewModel.updateInitialValue("jane@example", "4155")
        viewModel.onValidateAndVerifyEmail()
        // A single idle is enough here because both checks fail locally, without a network reply
        // to wait for.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(state.showFormFieldInputErrors)
        assertEquals(R.string.email_address_invalid_error_message, state.emailAddress.errorMessageStringRes)
        assertEquals(R.string.phone_number_invalid_error_message, state.phoneNumber.errorMessageStringRes)
        // An empty effect list means no loading change and no validation result, so the server was
        // never asked.
        assertTrue(effects.isEmpty())
    }

    @Test
    fun phoneNumberFollowsThePickedCountryCode() {
        viewModel.updateContactFormField(BoltShippingFormFieldState.CountryCode(Country.UNITED_KINGDOM))
        assertTrue(state.phoneNumber.showErrors)
        viewModel.updateContactFormField(BoltShippingFormFieldState.PhoneNumber("2079460958"))
        assertEquals(Country.UNITED_KINGDOM, state.phoneNumber.country)
        assertEquals(null, state.phoneNumber.errorMessageStringRes)
    }

    private fun verify(email: String): ContactViewModel.ViewEffect {
        viewModel.updateInitialValue(email, "4155550132")
        viewModel.onValidateAndVerifyEmail()
        // LoadingStateChange effects surround the request, so the first effect of any other type
        // is the verification outcome.
        idleUntil { effects.any { it !is ContactViewModel.ViewEffect.LoadingStateChange } }
        return effects.first { it !is ContactViewModel.ViewEffect.LoadingStateChange }
    }

    @Test
    fun validDomainTellsTheDelegateAndPassesTheTrimmedEmailAndPhoneOn() {
        val entered = mutableListOf<String>()
        // A delegate is registered through the activity result handler only to record
        // onEmailEnter; the other callbacks do nothing.
        BoltCheckout.get().getBoltCheckoutActivityResultHandler(object : BoltCheckoutDelegate {
            override fun onCheckoutError(errorReason: String) = Unit
            override fun onCheckoutSuccess(result: BoltCheckoutResult) = Unit
            override fun onCheckoutCancel() = Unit
            override fun onEmailEnter(email: String) { entered += email }
        })
        // The spaces around the entered email are trimmed, and the success effect carries the
        // phone first and the email second.
        assertEquals(ContactViewModel.ViewEffect.OnPhoneAndEmailValidationSuccess("4155550132", "jane@example.com"), verify(" jane@example.com "))
        assertEquals(listOf("jane@example.com"), entered)
    }

    @Test
    fun rejectedDomainMarksTheEmailInvalid() {
        // The rejected domain comes back as a fail effect, and the email error is set after that,
        // hence the wait on showFormFieldInputErrors.
        assertEquals(ContactViewModel.ViewEffect.OnPhoneAndEmailValidationFail, verify("jane@mailinator.com"))
        idleUntil { state.showFormFieldInputErrors }
        assertEquals(R.string.email_address_invalid_error_message, state.emailAddress.errorMessageStringRes)
    }

    @Test
    fun knownAccountOffersOtpSignInAndUnknownOneStaysQuiet() {
        viewModel.checkAccountExistence(BoltShippingFormFieldState.EmailAddress("nobody@example.com"))
        // Both lookups are sent; only the second, once its spaces are trimmed, matches a known
        // account, and its effect carries a masked address for display.
        viewModel.checkAccountExistence(BoltShippingFormFieldState.EmailAddress(" shopper@example.com "))
        idleUntil { effects.isNotEmpty() }
        // Comparing the whole list checks that, by the time the first effect arrived, the unknown
        // email had added nothing.
        assertEquals(listOf(ContactViewModel.ViewEffect.AccountExists("shopper@example.com", LoginMethod.EMAIL, "s*****r@example.com")), effects)
    }
}
