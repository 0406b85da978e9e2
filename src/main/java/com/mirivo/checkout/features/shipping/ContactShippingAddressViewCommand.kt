/*
 * A sealed set of commands for the shipping address view, holding one save request.
 */
package com.mirivo.checkout.features.shipping

import com.mirivo.checkout.features.CheckoutCommand

sealed class ContactShippingAddressViewCommand : CheckoutCommand {

    object AttemptToSaveAddressAndContactInfo : ContactShippingAddressViewCommand()
}
