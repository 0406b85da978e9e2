/*
 * Authorizes payment for the current order, but only when both the user identifier and identity
 * holders are filled. Every result the repository flow emits goes to an AuthorizePaymentCollector
 * bound to the view model.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.checkoutapi.UserIdentifier
import com.mirivo.checkout.api.checkoutapi.UserIdentity
import kotlin.jvm.internal.Ref

internal suspend fun submitAuthorization(
    userIdentifier: Ref.ObjectRef<UserIdentifier?>,
    userIdentity: Ref.ObjectRef<UserIdentity?>,
    viewModel: BoltCheckoutViewModel,
    state: BoltCheckoutViewModel.BoltCheckoutViewState
) {
    // If either holder is empty, the function returns without calling the repository.
    if (userIdentifier.element != null && userIdentity.element != null) {
        // The tokenized card is read with !!, so the state must already hold one before this runs.
        val checkoutFlow = viewModel.checkoutRepository.authorizePayment(
            userIdentity = userIdentity.element!!,
            userIdentifier = userIdentifier.element!!,
            orderToken = viewModel.orderToken,
            checkoutTokenizeCreditCard = state.checkoutTokenizeCreditCard!!,
            createBoltAccount = state.createBoltAccount
        )
        checkoutFlow.collect(AuthorizePaymentCollector(viewModel))
    }
}
