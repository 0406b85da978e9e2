package com.mirivo.checkout.model.graphql

import com.mirivo.checkout.model.Amount
import com.garvatro.graphql.generated.UpdateShippingAddressMutation

/**
 * Copies all three values from the same fullAmountView, so the currency always matches the amount.
 */
fun UpdateShippingAddressMutation.SubTotalTax.toAmount(): Amount {
    return Amount(
        amount = amount.fullAmountView.amount,
        currency = amount.fullAmountView.currency,
        currencySymbol = amount.fullAmountView.currencySymbol
    )
}
