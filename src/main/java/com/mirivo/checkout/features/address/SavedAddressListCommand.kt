/*
 * Commands for the saved address list: fetch addresses with an optional id to preselect, or try
 * saving the selected address.
 */
package com.mirivo.checkout.features.address

internal sealed class SavedAddressListCommand {
    data class FetchSavedAddress(val preSelectedAddressId: String?) : SavedAddressListCommand()

    object AttemptToSaveSelectedAddress : SavedAddressListCommand()
}
