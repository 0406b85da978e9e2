package com.mirivo.checkout.features.address

import kotlinx.coroutines.flow.FlowCollector

internal class AddressViewEffectCollector(
    private val config: AddressViewConfig
) : FlowCollector<AddressViewModel.ViewEffect> {
    override suspend fun emit(value: AddressViewModel.ViewEffect): Unit {
        // Each effect maps to one config.events callback. A corrected address, also one that is
        // deliverable with issues, opens the verification sheet with both the verified and
        // inputted addresses; an undeliverable address, a blocked PO box or an issue without a
        // correction fails validation. Unlisted effects are dropped.
        when (value) {
            is AddressViewModel.ViewEffect.AddressValidationSuccess ->
                config.events.onAddressValidationSuccess(value.verifiedDeliveryAddress)
            is AddressViewModel.ViewEffect.AddressValidationFailed,
            is AddressViewModel.ViewEffect.AddressUndeliverableBlocked,
            is AddressViewModel.ViewEffect.AddressPoBoxBlocked ->
                config.events.onAddressValidationFailed()
            is AddressViewModel.ViewEffect.AddressCorrected ->
                config.events.openBottomSheet(
                    AddressViewBottomSheetType.AddressVerification(value.verifiedDeliveryAddress, value.inputtedAddress)
                )
            is AddressViewModel.ViewEffect.AddressDeliverableIssue ->
                value.correctedAddress?.let {
                    config.events.openBottomSheet(
                        AddressViewBottomSheetType.AddressVerification(it, value.inputtedAddress)
                    )
                } ?: config.events.onAddressValidationFailed()
            is AddressViewModel.ViewEffect.LoadingStateChange ->
                config.events.onLoadingStateChange(value.isLoading)
            else -> {}
        }
    }
}
