/*
 * Holds shared composable lambdas for the delivery options view: a tab indicator that draws
 * nothing, and a preview that builds sample data and renders BoltDeliveryOptionsView with it. The
 * preview builds one shipping option and one store pickup option from the generated GraphQL
 * mutation types. Each option is priced with the same FullAmountView values. It then passes both
 * lists with no selection and a selection callback that does nothing. Nothing here holds state,
 * and each lambda builds its content each time it is composed.
 */
package com.mirivo.checkout.features.delivery

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garvatro.graphql.generated.UpdateShippingAddressMutation
import com.garvatro.graphql.generated.fragment.FullAmountView
import com.garvatro.graphql.generated.fragment.FullStoreAddressView
import com.garvatro.graphql.generated.type.DistanceUnit

/**
 * Both members are lambdas stored on a singleton object, so each is created once and reused across
 * compositions.
 */
@Suppress("PropertyName", "FunctionName")
internal object ComposableSingletonsBoltDeliveryOptionsView {
    /**
     * Accepts the tab positions but ignores them; the Box has no content and no drawing modifier,
     * so no selection indicator appears under any tab.
     */
    val emptyTabIndicator: @Composable (List<TabPosition>) -> Unit = {
        Box(
            Modifier,
            contentAlignment = Alignment.TopStart
        ) {
        }
    }

    /**
     * Builds its sample lists inside the lambda, so they are created again on each recomposition.
     * Amounts are given as the integer 1000 with currency and symbol alongside; how that integer
     * turns into a displayed price depends on the code that reads FullAmountView. Starting from
     * DeliverySelection.None shows no option as chosen, and since onOptionSelected ignores its
     * argument and no state is held here, tapping an option leaves the selection at None.
     */
    val deliveryOptionsPreview: @Composable () -> Unit = {
        val shippingOptions = listOf(
            UpdateShippingAddressMutation.ShippingOption(
                cost = UpdateShippingAddressMutation.Cost(
                    __typename = "cost",
                    fullAmountView = FullAmountView(
                        amount = 1000,
                        currency = "USD",
                        symbol = "$"
                    )
                ),
                icon = null,
                displayPrice = UpdateShippingAddressMutation.DisplayPrice(
                    __typename = "displayPrice",
                    fullAmountView = FullAmountView(
                        amount = 1000,
                        currency = "USD",
                        symbol = "$"
                    )
                ),
                id = "Fedex 2 days",
                description = "",
                eta = "",
                discount = null,
                priceWithDiscount = null,
                logoUrls = listOf(),
                logoUrls2 = listOf(),
                subtitle = null,
                fulfillmentType = null
            )
        )

        val pickup = listOf(
            UpdateShippingAddressMutation.ShipToStoreOption(
                cost = UpdateShippingAddressMutation.Cost2(
                    __typename = "cost",
                    fullAmountView = FullAmountView(
                        amount = 1000,
                        currency = "USD",
                        symbol = "$"
                    )
                ),
                icon = null,
                displayPrice = UpdateShippingAddressMutation.DisplayPrice2(
                    __typename = "displayPrice",
                    fullAmountView = FullAmountView(
                        amount = 1000,
                        currency = "USD",
                        symbol = "$"
                    )
                ),
                description = "",
                storeName = "Bolt store",
                radius = 12.22,
                radiusUnits = DistanceUnit.MILE,
                id = "",
                address = UpdateShippingAddressMutation.Address(
                    id = "",
                    fullStoreAddressView = FullStoreAddressView(
                        addressLine1 = "1 main street",
                        addressLine2 = null,
                        addressLine3 = null,
                        addressLine4 = null,
                        city = "San Francisco",
                        state = "CA",
                        zip = "94000",
                        country = "US",
                        countryName = "United State"
                    ),

                    ),
                pickupType = null
            )
        )

        BoltDeliveryOptionsView(
            shippingOptions = shippingOptions,
            pickupOptions = pickup,
            selectedDeliveryOption = DeliverySelection.None,
            onOptionSelected = {}
        )
    }
}
