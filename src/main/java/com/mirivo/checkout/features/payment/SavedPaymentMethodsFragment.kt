/*
 * Shows a checkout screen that lists saved payment methods as radio items, offers an entry for
 * adding a new one, and fills the header, content and footer slots of the base checkout fragment.
 * The content and the footer both observe the shared checkout view model's view state as LiveData,
 * and each draws nothing until that state holds a value. Tapping a card passes it to the view
 * model. The highlight is then read back from the state's tokenized card, so the marked row
 * changes only when new state is published. The Save button only leaves the screen, because the
 * choice was already sent on tap.
 */
package com.mirivo.checkout.features.payment

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.mirivo.checkout.R
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BackButton
import com.mirivo.checkout.component.BoltCheckoutBottomButton
import com.mirivo.checkout.component.DebitCreditRadioListItem
import com.mirivo.checkout.model.payment.matches
import com.mirivo.ui.theme.BoltTheme

internal class SavedPaymentMethodsFragment : BoltCheckoutFragment() {
    /**
     * Going back pops this fragment off the parent fragment manager, which returns to whatever
     * screen pushed it.
     */
    override val navigationIcon: @Composable () -> Unit = {
        BackButton(onBackClick = { parentFragmentManager.popBackStack() })
    }

    override val navigationHeaderText: @Composable () -> Unit = {
        Text(stringResource(R.string.payment))
    }

    /**
     * observeAsState has no initial value here, so state is null until the LiveData emits, and the
     * whole body is skipped for those frames.
     */
    override val checkoutContent: @Composable (ScrollState) -> Unit = {
        val state by checkoutViewModel.viewState.observeAsState()
        state?.let {
            Text(
                modifier = Modifier.padding(
                    start = BoltTheme.spacing.medium,
                    top = BoltTheme.spacing.xsmall,
                    end = BoltTheme.spacing.medium,
                    bottom = BoltTheme.spacing.medium,
                ),
                text = stringResource(R.string.your_saved_payments),
                fontWeight = FontWeight.Bold,
                style = BoltTheme.typography.h2,
            )

            // A row is selected when the state's checkoutTokenizeCreditCard matches it. If that
            // card is null, every row gets false and none is highlighted.
            it.savedPaymentMethods.forEach { savedCard ->
                DebitCreditRadioListItem(
                    modifier = Modifier
                        .padding(bottom = BoltTheme.spacing.smedium)
                        .padding(horizontal = BoltTheme.spacing.medium),
                    isSelected = it.checkoutTokenizeCreditCard?.let { selectedCard ->
                        selectedCard.matches(savedCard)
                    } ?: false,
                    onClick = { checkoutViewModel.savedPaymentMethodSelected(savedCard) },
                    card = savedCard,
                    // No action for editing a saved card on this screen
                    onOverflowMenuClick = {
                    },
                    iconResId = R.drawable.ic_credit_debit
                )
            }

            // The click handler sits on the outer Surface, so the whole bordered row, icon and
            // text alike, opens the add-payment flow.
            Surface(
                modifier = Modifier
                    .padding(horizontal = BoltTheme.spacing.medium)
                    .clickable {
                        // This pushes a fresh payment entry fragment through the base class
                        // navigation.
                        navigateToFragment(BoltCheckoutPaymentFragment.newInstance())
                    },
                shape = BoltTheme.shapes.cornersSmall,
                color = BoltTheme.colors.surfacePrimary
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BoltTheme.colors.borderPrimary),
                            BoltTheme.shapes.cornersSmall
                        )
                        .padding(BoltTheme.spacing.medium),
                    horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        modifier = Modifier.padding(end = BoltTheme.spacing.small),
                        painter = painterResource(id = R.drawable.ic_plus_small),
                        contentDescription = null
                    )

                    // This uses Fragment.getString instead of stringResource, so it resolves
                    // through the fragment's own resources and needs the fragment attached to a
                    // context when it composes.
                    Text(
                        text = getString(R.string.add_new_payment),
                        color = BoltTheme.colors.contentInteractive,
                        style = BoltTheme.typography.bodyMedium,
                    )
                }
            }

            // Below the add row, this heading and the next text introduce other payment options;
            // neither one handles clicks.
            Text(
                modifier = Modifier.padding(
                    start = BoltTheme.spacing.medium,
                    top = BoltTheme.spacing.large,
                    end = BoltTheme.spacing.medium,
                    bottom = BoltTheme.spacing.xsmall
                ),
                text = getString(R.string.or_more_ways_to_pay),
                style = BoltTheme.typography.h3,
            )

            Text(
                modifier = Modifier.padding(
                    start = BoltTheme.spacing.medium,
                    end = BoltTheme.spacing.medium,
                ),
                text = getString(R.string.log_in_and_additional_information_maybe_required),
                color = BoltTheme.colors.contentTertiary,
                style = BoltTheme.typography.bodyMedium,
            )
        }
    }

    override val footerContent: @Composable () -> Unit = {
        val state by checkoutViewModel.viewState.observeAsState()

        state?.let {
            // The footer observes the same view state separately, so the button appears only once
            // the state exists.
            val buttonTitle = stringResource(R.string.save)

            // The button's spinner follows the state's loading flag. On click it only pops the
            // back stack, because the chosen card was already reported to the view model when its
            // row was tapped.
            BoltCheckoutBottomButton(
                text = buttonTitle,
                loading = it.loading,
                onClick = {
                    parentFragmentManager.popBackStack()
                }
            )
        }
    }

    companion object {
        /**
         * The factory takes no arguments, so everything the screen shows comes from the shared
         * view model.
         */
        fun newInstance() = SavedPaymentMethodsFragment()
    }
}
