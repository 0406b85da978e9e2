/*
 * Builds each checkout view model by matching the requested class and passing in the repositories
 * it needs. ViewModelProvider calls create with a class, and the matching branch builds that view
 * model. Unlisted classes throw. The factory keeps the repositories it is given, so every view
 * model it makes shares them.
 */
package com.mirivo.checkout.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mirivo.checkout.features.address.AddressSearchViewModel
import com.mirivo.checkout.features.address.AddressViewModel
import com.mirivo.checkout.features.address.BoltAddressEditViewModel
import com.mirivo.checkout.features.address.SavedAddressesListViewModel
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel
import com.mirivo.checkout.features.contact.ContactViewModel
import com.mirivo.checkout.features.countries.BoltCountriesListViewModel
import com.mirivo.checkout.features.delivery.DeliveryViewModel
import com.mirivo.checkout.features.login.OtpViewModel
import com.mirivo.checkout.features.payment.PaymentViewModel
import com.mirivo.checkout.features.payment.debitcredit.BoltDebitCreditPaymentViewModel
import com.mirivo.checkout.repository.AccountRepository
import com.mirivo.checkout.repository.AuthRepository
import com.mirivo.checkout.repository.CheckoutRepository
import com.mirivo.checkout.repository.TokenRepository

class BoltViewModelFactory internal constructor(
    private val checkoutRepository: CheckoutRepository,
    private val accountRepository: AccountRepository,
    private val tokenRepository: TokenRepository,
    private val authRepository: AuthRepository,
) : ViewModelProvider.Factory {
    /**
     * The when compares Class objects for equality, so only these exact classes match; a subclass
     * or any other class falls to the else branch and throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel =
            when (modelClass) {
                // The checkout screen is the only branch here that takes both the checkout and
                // account repositories.
                BoltCheckoutViewModel::class.java ->
                    BoltCheckoutViewModel(checkoutRepository, accountRepository)

                AddressSearchViewModel::class.java -> AddressSearchViewModel(checkoutRepository)
                AddressViewModel::class.java -> AddressViewModel(checkoutRepository)
                BoltDebitCreditPaymentViewModel::class.java ->
                    BoltDebitCreditPaymentViewModel(
                        tokenRepository,
                    )

                // The countries list needs no repository and is built with no arguments.
                BoltCountriesListViewModel::class.java -> BoltCountriesListViewModel()
                DeliveryViewModel::class.java -> DeliveryViewModel(checkoutRepository)
                PaymentViewModel::class.java -> PaymentViewModel(checkoutRepository)
                SavedAddressesListViewModel::class.java -> SavedAddressesListViewModel(accountRepository)
                BoltAddressEditViewModel::class.java -> BoltAddressEditViewModel(accountRepository)
                ContactViewModel::class.java -> ContactViewModel(checkoutRepository, authRepository)
                OtpViewModel::class.java -> OtpViewModel(authRepository)
                else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
            }

        // The cast holds because each branch builds the very class it matched; a branch that built
        // a different type would fail with ClassCastException in the caller, not here.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
