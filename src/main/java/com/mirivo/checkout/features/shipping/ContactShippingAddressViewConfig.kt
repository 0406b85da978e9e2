/*
 * Bundles the view's inputs: an optional starting address (null by default), a flow of commands
 * sent into the view, and its outgoing event callbacks.
 */
package com.mirivo.checkout.features.shipping

import com.mirivo.checkout.model.BoltUserAddress
import kotlinx.coroutines.flow.Flow

data class ContactShippingAddressViewConfig(
    val initialShippingAddress: BoltUserAddress? = null,
    val commands: Flow<ContactShippingAddressViewCommand>,
    val events: ContactShippingAddressViewEvents,
)
