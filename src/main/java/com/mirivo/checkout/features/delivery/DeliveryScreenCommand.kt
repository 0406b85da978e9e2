/*
 * Commands the delivery screen receives; the only one asks it to continue.
 */
package com.mirivo.checkout.features.delivery

import com.mirivo.checkout.features.CheckoutCommand

internal sealed class DeliveryScreenCommand : CheckoutCommand {
    object RequestToContinue : DeliveryScreenCommand()
}
