/*
 * Maps each checkout payment option to its server billing type, label, icon, checkout button color
 * and drawable, and an info block. Most alternative methods build their info block with apmInfo
 * and a method-specific title. PayPal uses its own prebuilt block with the same layout, and
 * credit/debit shows nothing. toPaymentMethod turns a server-listed eligible method into an entry
 * by matching billingType, and toCurrentBillingSelection goes back the other way.
 */
package com.mirivo.checkout.features.payment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.mirivo.checkout.R
import com.mirivo.checkout.api.checkoutapi.EligiblePaymentMethod
import com.mirivo.ui.theme.BoltTheme

/**
 * Same layout as apmInfo(R.string.select_paypal), but held as a single top-level value.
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
 * Returns a lambda, so stringResource runs only when the block is composed; that lets enum entries
 * build their info blocks at initialisation without a composition.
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
 * The ways to pay at checkout. billingType is the server's transaction processor type and the
 * current billing selection sent with update_order.
 */
enum class PaymentMethod(
    val billingType: String,
    @StringRes val label: Int,
    @DrawableRes val drawableRes: Int,
    val checkoutButtonColor: Color,
    @DrawableRes val checkoutButtonDrawableRes: Int,
    val info: @Composable () -> Unit,
) {
    /**
     * Color.Unspecified and an empty info block leave the card option without a brand color or
     * extra text.
     */
    CreditDebit("credit_card", R.string.credit_debit, R.drawable.ic_credit_debit, Color.Unspecified, R.drawable.ic_credit_debit, {}),
    PayPal("paypal", R.string.paypal, R.drawable.ic_paypal, PayPalYellow, R.drawable.ic_paypal, PayPalInfo),
    Afterpay("afterpay", R.string.afterpay, R.drawable.ic_afterpay, AfterpayMint, R.drawable.ic_afterpay, apmInfo(R.string.select_afterpay)),
    Affirm("affirm", R.string.affirm, R.drawable.ic_affirm, AffirmBlue, R.drawable.ic_affirm, apmInfo(R.string.select_affirm)),
    Klarna("klarna", R.string.klarna, R.drawable.ic_klarna, KlarnaPink, R.drawable.ic_klarna, apmInfo(R.string.select_klarna)),
    Sezzle("sezzle", R.string.sezzle, R.drawable.ic_sezzle, SezzlePurple, R.drawable.ic_sezzle, apmInfo(R.string.select_sezzle)),
    AmazonPay("amazon_pay", R.string.amazon_pay, R.drawable.ic_amazon_pay, AmazonPayGold, R.drawable.ic_amazon_pay, apmInfo(R.string.select_amazon_pay)),
    Credova("credova", R.string.credova, R.drawable.ic_credova, CredovaGreen, R.drawable.ic_credova, apmInfo(R.string.select_credova)),
}

/**
 * Linear scan that returns the first entry whose billingType matches; an unrecognised processor
 * type yields null, so callers must skip or handle methods this enum does not list.
 */
internal fun EligiblePaymentMethod.toPaymentMethod(): PaymentMethod? = PaymentMethod.entries.firstOrNull {
    it.billingType == transactionProcessorType
}

/**
 * Sends the billing type unchanged, for example AmazonPay becomes "amazon_pay".
 */
fun PaymentMethod.toCurrentBillingSelection(): String = billingType
