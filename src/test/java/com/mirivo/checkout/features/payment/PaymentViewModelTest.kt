/*
 * Checks PaymentViewModel's state rules without a server. One test covers how initialize builds
 * the offered methods from the eligible list. The other covers how choosing a saved card and
 * choosing a method clear each other. JUnit makes a new instance per test, so each test starts
 * with its own view model.
 */
package com.mirivo.checkout.features.payment

import com.apollographql.apollo.ApolloClient
import com.mirivo.checkout.api.checkoutapi.CheckoutApi
import com.mirivo.checkout.api.checkoutapi.EligiblePaymentMethod
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.repository.CheckoutRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentViewModelTest {
    // initialize makes no call; the repository only satisfies the constructor.
    private val viewModel = PaymentViewModel(CheckoutRepository(
        CheckoutApi("pk_test", DefaultBoltNetworkClient("http://127.0.0.1:9"), SessionTokenHolder()),
        ApolloClient.Builder().serverUrl("http://127.0.0.1:9").build(),
    ))

    @Test
    fun cardComesFirstThenTheOrdersEligibleMethods() {
        // Klarna and PayPal are eligible, affirm is not, and not_a_method matches no known method.
        viewModel.initialize(listOf(
            EligiblePaymentMethod("klarna", true),
            EligiblePaymentMethod("affirm", false),
            EligiblePaymentMethod("not_a_method", true),
            EligiblePaymentMethod("paypal", true),
        ))
        val state = viewModel.viewState.value!!
        // CreditDebit comes first even though no card entry was given. Both dropped entries are
        // missing, and the kept ones stay in their given order.
        assertEquals(listOf(PaymentMethod.CreditDebit, PaymentMethod.Klarna, PaymentMethod.PayPal), state.availablePaymentMethods)
        // initialize leaves nothing selected.
        assertNull(state.selectedPaymentMethod)
    }

    @Test
    fun aSavedCardAndAMethodAreNeverSelectedTogether() {
        // Selection works without initialize having been called first.
        viewModel.selectPaymentMethod(PaymentMethod.PayPal)
        viewModel.selectSavedCard()
        // Choosing a saved card clears the chosen method.
        assertNull(viewModel.viewState.value!!.selectedPaymentMethod)
        viewModel.selectPaymentMethod(PaymentMethod.Klarna)
        // Choosing a method again clears the saved-card flag, so at most one of the two is set at
        // a time.
        assertEquals(false to PaymentMethod.Klarna, viewModel.viewState.value!!.let { it.savedCardSelected to it.selectedPaymentMethod })
    }
}
