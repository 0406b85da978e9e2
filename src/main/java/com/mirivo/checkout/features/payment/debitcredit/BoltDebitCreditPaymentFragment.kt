/*
 * A Compose fragment shows a card-entry form and a save button, both backed by one view model that
 * is built with the fragment's factory and scoped to it. Pressing save calls the view model, which
 * reports back through its effect flow. A tokenized card goes back to the activity as an OK
 * result, and a failure is shown as a toast. Callbacks from the form open either the card-info
 * sheet or the country sheet.
 */
package com.mirivo.checkout.features.payment.debitcredit

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mirivo.checkout.R
import com.mirivo.checkout.base.fragment.BoltComposeFragment
import com.mirivo.checkout.features.payment.debitcredit.BoltDebitCreditPaymentViewModel.ViewEffect
import com.mirivo.ui.components.BoltText
import com.mirivo.ui.theme.BoltTextColorDark
import com.mirivo.ui.theme.BoltTextColorLight
import com.mirivo.ui.theme.BoltTheme

/**
 * Displays payment screen for pay with credit or debit flow.
 */
class BoltDebitCreditPaymentFragment : BoltComposeFragment() {
    override val content: @Composable () -> Unit = {
        val viewModel = viewModel<BoltDebitCreditPaymentViewModel>(
            viewModelStoreOwner = this@BoltDebitCreditPaymentFragment,
            factory = viewModelFactory
        )
        LaunchedEffect(Unit) {
            // Keyed on Unit, collection starts once when the content enters composition and is
            // cancelled when it leaves. Effects other than these two are ignored.
            viewModel.viewEffectFlow.collect { viewEffect ->
                when (viewEffect) {
                    is ViewEffect.TokenizeCreditCardSuccess -> {
                        // The tokenized card is attached under a fixed extra key, so the receiving
                        // side must read it with that exact key.
                        val result = Intent()
                            .putExtra(
                                "payment_methods_add_card_result",
                                viewEffect.tokenizeCreditCard,
                            )

                        // The result has to be set before finish, because the activity delivers
                        // whatever result is set when it finishes.
                        requireActivity().setResult(Activity.RESULT_OK, result)
                        requireActivity().finish()
                    }
                    // The sheet stays open; the error is the result the host gets if it closes.
                    is ViewEffect.TokenizeCreditCardFail -> {
                        Toast.makeText(requireContext(), viewEffect.errorMsg, Toast.LENGTH_SHORT).show()
                        // Passing false for shouldFinishActivity leaves the user on the form to
                        // correct the card and retry.
                        setErrorReason(viewEffect.errorMsg, shouldFinishActivity = false)
                    }
                    else -> Unit
                }
            }
        }
        val uiState by viewModel.viewState.observeAsState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(BoltTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
            horizontalAlignment = Alignment.Start,
        ) {
            BoltCheckoutCreditCardInput(
                viewModel = viewModel,
                onOpenCreditCardBottomSheet = { type, cardIssuer ->
                    viewModel.updateCreditCardInfo(type, cardIssuer)
                    openBottomSheet(DebitCreditPaymentViewBottomSheetType.CreditCardInfo)
                },
                onNavigateToCountrySelection = {
                    openBottomSheet(DebitCreditPaymentViewBottomSheetType.Country)
                },
            )
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = viewModel::maybeSaveCreditCard,
                enabled = uiState?.shouldEnableSaveButton ?: false,
            ) {
                BoltText(
                    text = stringResource(R.string.bolt_save, ""),
                    style = BoltTheme.typography.header4,
                    color = if (isSystemInDarkTheme()) BoltTextColorDark.primary
                    else BoltTextColorLight.grey50
                )
            }
        }
    }

    override val bottomSheetContent: @Composable ColumnScope.() -> Unit = {
        bottomSheetType.let { bottomSheetType ->
            if (bottomSheetType is DebitCreditPaymentViewBottomSheetType) {
                DebitCreditPaymentScreenBottomSheetContent(
                    debitCreditBottomSheetType = bottomSheetType,
                    closeBottomSheet = ::closeBottomSheet,
                    expanded = isBottomSheetExpanded(),
                    viewModelFactoryProvider = this@BoltDebitCreditPaymentFragment,
                )
            }
        }
    }

    companion object {
        /**
         * Creates the fragment without an arguments bundle.
         */
        fun newInstance(): BoltDebitCreditPaymentFragment = BoltDebitCreditPaymentFragment()
    }
}
