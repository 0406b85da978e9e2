/*
 * Commands for the address view; the only one requests an address verification attempt.
 */
package com.mirivo.checkout.features.address

import com.mirivo.checkout.features.CheckoutCommand

sealed class AddressViewCommand : CheckoutCommand {
    object AttemptToVerifyAddress : AddressViewCommand()
}
