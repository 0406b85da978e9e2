/*
 * Commands the checkout sends to the contact view; only email verification exists.
 */
package com.mirivo.checkout.features.contact

import com.mirivo.checkout.features.CheckoutCommand

sealed class ContactViewCommand : CheckoutCommand {
    object AttemptToVerifyEmail : ContactViewCommand()
}
