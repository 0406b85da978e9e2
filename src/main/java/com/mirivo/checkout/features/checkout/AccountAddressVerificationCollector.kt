/*
 * Collects an address-verification flow into a shared boolean flag. A success sets the flag to
 * whether the address is deliverable. An error treats the address as deliverable, and loading
 * leaves the flag unchanged.
 */
package com.mirivo.checkout.features.checkout

import android.util.Log

import com.mirivo.checkout.api.addresses.AddressVerificationResponse
import com.mirivo.checkout.repository.AsyncResult

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class AccountAddressVerificationCollector(
    private val addressDeliverable: Ref.BooleanRef
) : FlowCollector<AsyncResult<AddressVerificationResponse>> {

    override suspend fun emit(value: AsyncResult<AddressVerificationResponse>) {
        when (value) {
            is AsyncResult.Success -> {
                // An undeliverable result sets the flag false and is also logged below; any other
                // successful result sets it true.
                addressDeliverable.element = !value.value.verificationResult.isUndeliverable
                if (value.value.verificationResult.isUndeliverable) {
                    Log.w("BoltCheckoutViewModel", "Saved address is not deliverable: ${value.value.result}")
                }
            }

            is AsyncResult.Error -> {
                Log.w("BoltCheckoutViewModel", "Address verification failed: ${value.errorMsg}")
                addressDeliverable.element = true
            }

            is AsyncResult.Loading -> {}
        }
    }
}
