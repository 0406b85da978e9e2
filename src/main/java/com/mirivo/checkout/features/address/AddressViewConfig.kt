/*
 * Inputs for the address view: an optional starting address, an incoming command stream and its
 * AddressViewEvents.
 */
package com.mirivo.checkout.features.address

import com.mirivo.checkout.model.BoltUserAddress
import kotlinx.coroutines.flow.Flow

internal data class AddressViewConfig(
    val initialAddress: BoltUserAddress? = null,
    val commands: Flow<AddressViewCommand>,
    val events: AddressViewEvents
)
