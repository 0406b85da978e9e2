/*
 * Applies a fetched account to checkout state. From a successful response it picks the default
 * saved address and the default payment method, and stores them with the profile through
 * SetLoginUserInfo. It then requests shipping options for that address. Error and loading results
 * leave state untouched.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.account.AccountResponse
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.repository.AsyncResult
import kotlinx.coroutines.flow.FlowCollector

internal class FetchLoginUserInfoCollector(private val viewModel: BoltCheckoutViewModel) :
    FlowCollector<AsyncResult<AccountResponse>> {

    override suspend fun emit(result: AsyncResult<AccountResponse>) {
        when (result) {
            is AsyncResult.Success -> {
                // When several entries are marked default, the first in list order wins, both here
                // and for cards.
                val allSavedAddresses = result.value.shippingAddresses
                // Nothing is set when no saved address is the default.
                val deliveryAddress: BoltUserAddress =
                    allSavedAddresses.firstOrNull { it.isDefaultAddress() } ?: return

                // Likewise nothing is set when no payment method is marked default.
                val creditCard = result.value.paymentMethods.firstOrNull { it.default } ?: return

                viewModel.setState(
                    SetLoginUserInfo(
                        result = result,
                        deliveryAddress = deliveryAddress,
                        creditCard = creditCard
                    )
                )
                // Reached only when both defaults were found, and only after the state already
                // holds the address.
                viewModel.fetchDeliveryOptions(deliveryAddress)
            }
            is AsyncResult.Error -> {
            }
            is AsyncResult.Loading -> {
            }
        }
    }
}
