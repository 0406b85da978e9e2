package com.mirivo.checkout.features.payment

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.mirivo.checkout.R
import com.mirivo.checkout.api.checkoutapi.EligiblePaymentMethod
import com.mirivo.ui.theme.BoltTheme

/**
 * Same layout as apmInfo, but with the select_paypal title fixed.
 */
val PayPalInfo = @Composable {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(BoltTheme.spacing.medium))
        Text(
            text = stringResource(R.string.select_paypal),
            fontWeight = FontWeight.W700,
        )
        Spacer(Modifier.height(BoltTheme.spacing.xsmall))
        Text(text = stringResource(R.string.apm_redirect_info))
        Spacer(Modifier.height(BoltTheme.spacing.medium))
    }
}

/**
 * Returns a lambda, so stringResource resolves only when the content is composed.
 */
private fun apmInfo(@StringRes descriptionRes: Int): @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(BoltTheme.spacing.medium))
        Text(
            text = stringResource(descriptionRes),
            fontWeight = FontWeight.W700,
        )
        Spacer(Modifier.height(BoltTheme.spacing.xsmall))
        Text(text = stringResource(R.string.apm_redirect_info))
        Spacer(Modifier.height(BoltTheme.spacing.medium))
    }
}

/**
 * Returns null when no entry's billingType matches; if several match, the first declared wins.
 */
fun EligiblePaymentMethod.toPaymentMethod(): PaymentMethod? = PaymentMethod.entries.firstOrNull {
    it.billingType == transactionProcessorType
}

/**
 * The selection string is the billingType itself, so it matches what toPaymentMethod compares
 * against.
 */
fun PaymentMethod.toCurrentBillingSelection(): String = billingType
