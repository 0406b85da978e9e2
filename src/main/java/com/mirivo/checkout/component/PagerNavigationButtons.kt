/*
 * Draws the bottom bar of a multi-step guest checkout pager, with an optional back action and a
 * continue button. The overload that takes the view model observes its view state, picks the
 * continue label from the current step, and passes callbacks bound to the view model into the
 * stateless overload. The stateless overload only lays out the bar, so the preview can call it
 * directly.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.R
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel
import com.mirivo.ui.theme.BoltTheme

@Composable
internal fun PagerNavigationButtons(modifier: Modifier = Modifier, checkoutViewModel: BoltCheckoutViewModel) {
    // observeAsState starts as null, so nothing is drawn until viewState has emitted a value.
    checkoutViewModel.viewState.observeAsState().value?.let { checkoutState ->
        val continueText = when (checkoutState.checkoutStep) {
            0 -> stringResource(R.string.continue_to_delivery)
            1 -> stringResource(R.string.continue_to_payment)
            else -> stringResource(R.string.review_my_order)
        }

        // Keying remember on the view model keeps the same function references across
        // recompositions, and a different view model yields new ones.
        val onContinueClick = remember(checkoutViewModel) {
            checkoutViewModel::onGuestCheckoutContinue
        }
        val onBackClick = remember(checkoutViewModel) {
            checkoutViewModel::onGuestCheckoutGoBack
        }

        // Back is hidden only on step 0, so step 2 shows both buttons.
        PagerNavigationButtons(
            modifier = modifier,
            continueText = continueText,
            onContinueClick = onContinueClick,
            onBackClick = onBackClick,
            backEnabled = checkoutState.checkoutStep != 0,
            loading = checkoutState.loading
        )
    }
}

@Composable
internal fun PagerNavigationButtons(
    modifier: Modifier = Modifier,
    continueText: String,
    onContinueClick: () -> Unit,
    onBackClick: () -> Unit,
    backEnabled: Boolean,
    backText: String = stringResource(R.string.back),
    loading: Boolean = false
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(0.dp),
        shadowElevation = 10.dp,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(BoltTheme.spacing.smedium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (backEnabled) {
                TextButton(onClick = onBackClick) { Text(backText) }
            } else {
                // The empty Spacer stays as the first child, so SpaceBetween still pushes the
                // continue button to the end of the row.
                Spacer(Modifier)
            }
            // loading comes from the view state in the first overload and defaults to false
            // otherwise.
            BoltButton(text = continueText, loading = loading, onClick = onContinueClick)
        }
    }
}

/**
 * The preview uses the default back label with back visible and loading false.
 */
@Preview(showBackground = true)
@Composable
private fun PagerNavigationButtonsPreview() {
    BoltTheme {
        PagerNavigationButtons(
            modifier = Modifier.fillMaxWidth(),
            continueText = "Continue to Payment",
            onContinueClick = { },
            onBackClick = { },
            backEnabled = true
        )
    }
}
