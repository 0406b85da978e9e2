/*
 * Formats checkout display text: prices from minor-unit amounts, a store name with its distance,
 * and two-line addresses. Both address formatters build the street line with formatStreetAddress
 * and the city line with formatCityWithPostalCode, then join them with a newline. All three price
 * formatters share one DecimalFormat, and the Composable variants need composition only because a
 * zero amount resolves a string resource.
 */
package com.mirivo.checkout.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import com.mirivo.checkout.R
import com.mirivo.checkout.model.Amount
import com.mirivo.checkout.model.BoltUserAddress
import com.garvatro.graphql.generated.UpdateShippingAddressMutation
import com.garvatro.graphql.generated.fragment.FullAmountView
import com.garvatro.graphql.generated.fragment.FullStoreAddressView
import java.text.DecimalFormat

object DeliveryUtils {

    // Amounts are stored in minor units; zero is shown as "free".
    @Composable
    fun FullAmountView.formatPrice(): String = if (amount != 0) {
        // For example, amount 1299 with symbol "$" becomes 12.99 and then "$12.99".
        String.format(
            "%s%s",
            currencySymbol,
            priceFormat.format(amount.toDouble() / 100)
        )
    } else {
        stringResource(id = R.string.free)
    }

    @Composable
    fun Amount.formatPrice(): String = if (amount != 0) {
        String.format(
            "%s%s",
            symbol,
            priceFormat.format(amount.toDouble() / 100)
        )
    } else {
        stringResource(id = R.string.free)
    }

    /**
     * Unlike formatPrice, zero is not replaced, so it gives the symbol followed by "0.00", and
     * this needs no composition.
     */
    fun Amount.formatPriceValue(): String = String.format(
        "%s%s",
        symbol,
        priceFormat.format(amount.toDouble() / 100)
    )

    /**
     * The distance is shown with one decimal, so 2.35 becomes "2.4". The unit's raw value is
     * lowercased with the current locale, and a bullet separates the name from the distance.
     */
    fun UpdateShippingAddressMutation.ShipToStoreOption.getStoreNameWithDistance(): String =
        String.format(
            "%s \u2022 %.1f %s",
            storeName,
            distance,
            distanceUnit.rawValue.toLowerCase(Locale.current)
        )

    fun FullStoreAddressView.formatAddress(): String = String.format(
        "%s\n%s",
        formatStreetAddress(
            this.streetAddress1,
            this.streetAddress2,
            this.streetAddress3,
            this.streetAddress4,
        ),
        formatCityWithPostalCode(this.locality, this.region, this.postalCode),
    )

    fun BoltUserAddress.formatAddress(): String = String.format(
        "%s\n%s",
        formatStreetAddress(this.streetAddressOne, this.streetAddressTwo),
        formatCityWithPostalCode(this.locality, this.region, this.postalCode),
    )

    /**
     * For example, ("Springfield", "IL", "62701") gives "Springfield, IL 62701".
     */
    fun formatCityWithPostalCode(locality: String, region: String, postalCode: String): String = StringBuilder(locality)
        .append(", ")
        .append(region)
        .append(" ")
        .append(postalCode).toString()

    /**
     * Each non-null extra line is appended after a single space and null lines are skipped, but an
     * empty string still adds a trailing space.
     */
    fun formatStreetAddress(
        streetAddress1: String,
        streetAddress2: String? = null,
        streetAddress3: String? = null,
        streetAddress4: String? = null,
    ): String = StringBuilder(streetAddress1).apply {
        streetAddress2?.also {
            append(" ")
            append(it)
        }
        streetAddress3?.also {
            append(" ")
            append(it)
        }
        streetAddress4?.also {
            append(" ")
            append(it)
        }
    }.toString()

    /**
     * Always two decimals with at least one integer digit, so amount 5 shows as 0.05.
     */
    private val priceFormat = DecimalFormat("0.00")
}
