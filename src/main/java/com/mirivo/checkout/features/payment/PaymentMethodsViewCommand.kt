/*
 * Defines one checkout command, AttemptToSavePaymentMethods, for the payment methods view.
 */
package com.mirivo.checkout.features.payment

import com.mirivo.checkout.features.CheckoutCommand

internal sealed class PaymentMethodsViewCommand : CheckoutCommand {
    object AttemptToSavePaymentMethods : PaymentMethodsViewCommand()
}
