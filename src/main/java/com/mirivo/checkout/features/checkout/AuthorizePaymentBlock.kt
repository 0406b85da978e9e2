package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.checkoutapi.UserIdentifier
import com.mirivo.checkout.api.checkoutapi.UserIdentity
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState
import com.mirivo.checkout.model.payment.BoltCreditCard
import kotlin.jvm.internal.Ref

/**
 * Runs the authorize-payment step: saved cards are authorized through
 * [BoltCheckoutViewModel.authorizeSavedCreditCard], other cards through the
 * repository flow, collected via [AuthorizePaymentCollector].
 */
internal class AuthorizePaymentBlock(
    private val userIdentity: Ref.ObjectRef<UserIdentity?>,
    private val userIdentifier: Ref.ObjectRef<UserIdentifier?>,
    private val state: BoltCheckoutViewState,
    private val viewModel: BoltCheckoutViewModel
) {
    /**
     * Returns silently if identity, identifier or tokenized card is null, so nothing is authorized
     * or reported in that case.
     */
    suspend fun execute() {
        val identity = userIdentity.element ?: return
        val identifier = userIdentifier.element ?: return
        val card = state.checkoutTokenizeCreditCard ?: return

        // Saved card shortcut
        if (card is BoltCreditCard.BoltSavedCreditCard) {
            // Saved cards skip the repository flow, so the identifier and createBoltAccount go
            // unused on this path.
            viewModel.authorizeSavedCreditCard(card, identity)
            return
        }

        // New card — authorize through the repository and collect the results
        viewModel.checkoutRepository.authorizePayment(
            identity,
            identifier,
            viewModel.orderToken,
            card,
            state.createBoltAccount
        ).collect(AuthorizePaymentCollector(viewModel))
    }
}
