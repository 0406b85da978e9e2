/*
 * Renders a saved-cards section: a bold heading, one radio list item per card in the view model's
 * observed state, and a tappable add-card surface below them. Card taps and overflow-menu taps go
 * to the view model first and then to the caller's SavedCardsEvents, while the add-card tap goes
 * only to the events.
 */
package com.mirivo.checkout.features.payment.savedpayments.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.mirivo.checkout.R
import com.mirivo.checkout.component.DebitCreditRadioListItem
import com.mirivo.checkout.features.payment.savedpayments.SavedCardsViewModel
import com.mirivo.ui.theme.BoltTheme

@Composable
fun SavedCardsView(
    viewModel: SavedCardsViewModel,
    events: SavedCardsEvents
) {

    // Until the LiveData holds a value, a freshly constructed SavedCardsViewState is used, and
    // each later emission recomposes this view.
    val savedPaymentsViewState by viewModel.viewState.observeAsState(SavedCardsViewModel.SavedCardsViewState())

    Text(
        text = stringResource(id = R.string.your_saved_payments),
        modifier = Modifier.padding(
            start = BoltTheme.spacing.medium,
            top = BoltTheme.spacing.xsmall,
            end = BoltTheme.spacing.medium,
            bottom = BoltTheme.spacing.medium,
        ),
        fontWeight = FontWeight.Bold,
        style = BoltTheme.typography.h2,
    )

    // A card shows as selected when it equals selectedCard, so the card type's equality decides
    // which radio item is checked.
    savedPaymentsViewState.savedCards.forEach {
        DebitCreditRadioListItem(
            modifier = Modifier
                .padding(bottom = BoltTheme.spacing.smedium)
                .padding(horizontal = BoltTheme.spacing.medium),
            onDebitCreditCardSelected = {
                viewModel.savedPaymentMethodSelected(it)
                events.onCardSelected(it)
            },
            onDebitCreditCardOptionsClick = {
                viewModel.onOpenOverflowMenu(it)
                events.onCreditCardOverflowMenuClick(it)
            },
            savedPayment = it,
            isCardSelected = savedPaymentsViewState.selectedCard == it,
            paymentMethodIcon = R.drawable.ic_credit_debit
        )
    }

    // Adding a card makes no view model call; the click goes straight to events.
    Surface(modifier = Modifier
        .padding(horizontal = BoltTheme.spacing.medium)
        .clickable { events.onAddNewCardClick() },
        shape = BoltTheme.shapes.cornersSmall,
        color = BoltTheme.colors.surfacePrimary,
        content = { AddCardView() }
    )
}
