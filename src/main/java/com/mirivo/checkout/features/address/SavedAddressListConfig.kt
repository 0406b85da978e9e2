/*
 * Bundles the command flow for the saved address list with its SavedAddressListEvents.
 */
package com.mirivo.checkout.features.address

import kotlinx.coroutines.flow.Flow

internal data class SavedAddressListConfig(
    val commands: Flow<SavedAddressListCommand>,
    val events: SavedAddressListEvents
)
