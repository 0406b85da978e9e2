/*
 * Converts tax amounts from the shipping-address and fetch-tax GraphQL mutation results into the
 * app's Amount, copying amount, currency and currency symbol from the result's fullAmountView.
 */
package com.mirivo.checkout.model.graphql

import com.mirivo.checkout.model.Amount
import com.garvatro.graphql.generated.FetchTaxMutation
import com.garvatro.graphql.generated.UpdateShippingAddressMutation

/**
 * Unlike the fetch-tax variant, the amount view is reached through this node's own amount field.
 */
fun UpdateShippingAddressMutation.SubTotalTax.toAmount(): Amount {
    return Amount(
        amount = amount.fullAmountView.amount,
        currency = amount.fullAmountView.currency,
        symbol = amount.fullAmountView.currencySymbol
    )
}

/**
 * The tax computed for the chosen delivery option, read from subTotalTax's fullAmountView.
 */
fun FetchTaxMutation.FetchTax.toAmount(): Amount {
    return Amount(
        amount = subTotalTax.fullAmountView.amount,
        currency = subTotalTax.fullAmountView.currency,
        symbol = subTotalTax.fullAmountView.currencySymbol
    )
}
