/*
 * Bundles the card callbacks: selection defaults to a no-op, while the overflow-menu and add-card
 * handlers must be passed in.
 */
package com.mirivo.checkout.features.payment.savedpayments.cards

import com.mirivo.checkout.api.account.BoltAccountCreditCard

internal data class SavedCardsEvents(
    val onCardSelected: (BoltAccountCreditCard) -> Unit = {},
    val onCreditCardOverflowMenuClick: (BoltAccountCreditCard) -> Unit,
    val onAddNewCardClick: () -> Unit,
)
