/*
 * Builds the order review step of checkout as a Compose column of bordered sections, all drawn
 * from one BoltCheckoutViewState. Whether the state holds a consumer splits the layout. Logged-in
 * users get a signed-in line and "Add" rows where data is missing. Guests get a contact section
 * and a create-account checkbox. Each tappable section calls one of three navigation callbacks;
 * the screen keeps no state, so it only changes when a new viewState arrives. InfoSection shows
 * entered data, AddSection asks for missing data, and OrderSummarySection lists cart amounts
 * through SummaryRow.
 */
package com.mirivo.checkout.features.checkout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.R
import com.mirivo.checkout.component.AnnotationConfig
import com.mirivo.checkout.component.BoltAnnotationText
import com.mirivo.checkout.component.BoltCheckboxListItem
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState
import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.model.payment.BoltCreditCardType
import com.mirivo.checkout.util.BoltCreditCardUtils
import com.mirivo.checkout.util.DeliveryUtils
import com.mirivo.checkout.util.ui.NameUtils
import com.mirivo.ui.theme.BoltTheme

/**
 * Sections appear in a fixed order: identity or contact, shipping address, delivery, payment,
 * order summary, then the guest checkbox. Each section is shown or hidden by null checks on
 * viewState, and none of them reads another section's result.
 */
@Suppress("LongMethod")
@Composable
internal fun BoltOrderReviewScreen(
    modifier: Modifier = Modifier,
    viewState: BoltCheckoutViewState,
    navigateToShippingDetails: () -> Unit,
    navigateToDeliveryOptions: () -> Unit,
    navigateToPaymentOptions: () -> Unit,
    onCreateBoltAccountCheckboxClicked: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier.padding(
            horizontal = BoltTheme.spacing.medium
        ),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.medium)
    ) {

        // Logged in means only that viewState.consumer is non-null; see isLoggedUser.
        val isLoggedIn = isLoggedUser(viewState)

        // Read only by the guest branch of showShippingAddress; the delivery section below checks
        // the selection type again itself.
        val isShipToAddress = viewState.deliverySelection is
                DeliverySelection.SelectedShipToAddressOption

        if (isLoggedIn) {
            // Uses the first email in the consumer's list. If there is no email, the text is still
            // drawn, with an empty string in place of the address.
            Text(
                text = stringResource(
                    R.string.logged_into_bolt_as,
                    viewState.consumer?.emails?.firstOrNull()?.address.orEmpty()
                ),
                color = BoltTheme.colors.contentTertiary
            )
        } else {
            // Guest contact details come from the delivery address. Each line is blank when no
            // address exists yet, and a tap goes to shipping details.
            InfoSection(
                headerRes = R.string.contact_info,
                bodyInfo = {
                    Text(viewState.deliveryAddress?.email.orEmpty())
                    Text(viewState.deliveryAddress?.phone.orEmpty())
                },
                onClickListener = { navigateToShippingDetails() }
            )
        }

        // Guests only see the shipping address when shipping to an address
        val showShippingAddress = if (isLoggedIn) {
            // For a logged-in user the address shows whenever it exists, even when the delivery
            // choice is ship-to-store.
            viewState.deliveryAddress != null
        } else {
            viewState.deliveryAddress != null && isShipToAddress
        }

        // Example: a guest with an address who picked store pickup sees no shipping section at
        // all, because the AddSection fallback below applies only to logged-in users.
        if (showShippingAddress) {
            InfoSection(
                headerRes = R.string.shipping_address,
                bodyInfo = {
                    viewState.deliveryAddress?.apply {
                        // Inside apply, firstName, streetAddressOne, locality and the rest are
                        // read from the delivery address. Each lands on its own Text line.
                        Text(NameUtils.formatName(firstName, lastName))
                        Text(
                            DeliveryUtils.formatStreetAddress(
                                streetAddressOne,
                                streetAddressTwo
                            )
                        )
                        Text(
                            DeliveryUtils.formatCityWithPostalCode(locality, region, postalCode)
                        )
                    }
                },
                onClickListener = { navigateToShippingDetails() }
            )
        } else if (isLoggedIn) {
            AddSection(
                headerRes = R.string.shipping_address,
                onClickListener = { navigateToShippingDetails() }
            )
        }

        // Exactly one of three cases applies: ship-to-address, ship-to-store, or an Add prompt. A
        // guest with no selection, or a logged-in user with no address, sees no delivery section.
        if (viewState.deliverySelection is DeliverySelection.SelectedShipToAddressOption) {
            // The smart cast lets value be read as the chosen shipping option. It is captured in a
            // local so the body lambda can use it.
            val selectedShippingOption = viewState.deliverySelection.value
            InfoSection(
                headerRes = R.string.delivery,
                bodyInfo = {
                    Text(selectedShippingOption.shippingMethod)
                    Text(with(DeliveryUtils) { selectedShippingOption.cost.fullAmountView.formatPrice() })
                },
                onClickListener = { navigateToDeliveryOptions() }
            )
        } else if (viewState.deliverySelection is DeliverySelection.SelectedShipToStoreOption) {
            // Store pickup shows the store name with its distance, up to four street lines merged
            // by formatStreetAddress, then city, region and postal code.
            val shipToStore = viewState.deliverySelection.value
            InfoSection(
                headerRes = R.string.delivery,
                bodyInfo = {
                    Text(with(DeliveryUtils) { shipToStore.getStoreNameWithDistance() })
                    Text(
                        DeliveryUtils.formatStreetAddress(
                            shipToStore.address.fullStoreAddressView.streetAddress1,
                            shipToStore.address.fullStoreAddressView.streetAddress2,
                            shipToStore.address.fullStoreAddressView.streetAddress3,
                            shipToStore.address.fullStoreAddressView.streetAddress4,
                        )
                    )
                    Text(
                        DeliveryUtils.formatCityWithPostalCode(
                            shipToStore.address.fullStoreAddressView.locality,
                            shipToStore.address.fullStoreAddressView.region,
                            shipToStore.address.fullStoreAddressView.postalCode
                        )
                    )
                },
                onClickListener = { navigateToDeliveryOptions() }
            )
        } else if (isLoggedIn && viewState.deliveryAddress != null) {
            AddSection(
                headerRes = R.string.delivery,
                onClickListener = { navigateToDeliveryOptions() }
            )
        }

        // When a tokenized card exists, the payment section shows its network icon and its
        // formatted last four digits.
        if (viewState.checkoutTokenizeCreditCard != null) {
            InfoSection(
                headerRes = R.string.payment,
                bodyInfo = {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.small),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Decorative only; the content description is null, so the last-four text
                        // carries the card information.
                        Image(
                            painter = painterResource(
                                creditCardDrawableFor(viewState.checkoutTokenizeCreditCard.network)
                            ),
                            contentDescription = null
                        )
                        Text(
                            BoltCreditCardUtils.formatCreditCardLast4(
                                viewState.checkoutTokenizeCreditCard.last4
                            )
                        )
                    }
                },
                onClickListener = { navigateToPaymentOptions() }
            )
        } else if (isLoggedIn) {
            // Only logged-in users are prompted to add a payment method; guests with no card see
            // no payment section.
            AddSection(
                headerRes = R.string.payment,
                onClickListener = { navigateToPaymentOptions() }
            )
        }

        // The summary is left out while the cart is null.
        viewState.cart?.let { cart ->
            OrderSummarySection(cart = cart)
        }

        if (!isLoggedIn) {
            // The click callback is passed as the second positional argument. The checked state
            // comes only from viewState.createBoltAccount, so a toggle shows up only after the
            // caller updates the state.
            BoltCheckboxListItem(
                isChecked = viewState.createBoltAccount,
                onCreateBoltAccountCheckboxClicked,
                text = {
                    Text(
                        buildAnnotatedString {
                            // stringResource can be called here because buildAnnotatedString runs
                            // its builder inline, within this composable.
                            append(stringResource(R.string.create_an_account_to_enhance_your_shopping))
                            append(" ")
                            // Only the "why" text is underlined; no click handling is attached to
                            // it in this Text.
                            withStyle(
                                style = SpanStyle(
                                    textDecoration = TextDecoration.Underline
                                )
                            ) {
                                append(stringResource(R.string.link_why))
                            }
                        }
                    )
                }
            )
        }
    }
}

/**
 * A consumer object in the state is the only signal used for the logged-in layout.
 */
private fun isLoggedUser(viewState: BoltCheckoutViewState) = viewState.consumer != null

// Unknown networks fall back to the Visa drawable
@DrawableRes
private fun creditCardDrawableFor(network: String): Int {
    // Matches the network string against enum entry names, ignoring case, so a value that differs
    // from a name only in letter case still finds that entry's drawable.
    return BoltCreditCardType.entries
        .find { it.name.equals(network, ignoreCase = true) }
        ?.creditCardDrawable ?: R.drawable.visa
}

/**
 * A filled section: a header over caller-supplied body content, with a chevron pushed to the right
 * edge by SpaceBetween.
 */
@Composable
private fun InfoSection(
    @StringRes headerRes: Int,
    bodyInfo: @Composable () -> Unit,
    onClickListener: () -> Unit = {},
) {
    // The border comes before clickable, and both come before padding. As a result the whole
    // bordered box, padding included, responds to taps, and the content sits inside the border.
    // The default empty listener still leaves the row clickable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = BoltTheme.colors.borderPrimary
                ),
                shape = BoltTheme.shapes.cornersSmall
            )
            .clickable { onClickListener() }
            .padding(
                BoltTheme.spacing.medium
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(
                BoltTheme.spacing.small
            )
        ) {
            Text(
                text = stringResource(headerRes),
                style = BoltTheme.typography.h4
            )
            bodyInfo()
        }
        Icon(painter = painterResource(R.drawable.ic_chevron_right), contentDescription = null)
    }
}

/**
 * A prompt for missing data. It uses the same bordered, clickable frame as InfoSection, but shows
 * the header with an "Add" label and a tinted chevron instead of a body.
 */
@Composable
private fun AddSection(
    @StringRes headerRes: Int,
    onClickListener: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = BoltTheme.colors.borderPrimary
                ),
                shape = BoltTheme.shapes.cornersSmall
            )
            .clickable { onClickListener() }
            .padding(
                BoltTheme.spacing.medium
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(headerRes),
            style = BoltTheme.typography.h4
        )
        // The label and chevron are grouped in a nested row, so SpaceBetween keeps them together
        // at the right edge, opposite the header.
        Row(
            horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.add),
                color = BoltTheme.colors.buttonPrimaryDefault,
                style = BoltTheme.typography.bodySmall
            )
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = BoltTheme.colors.buttonPrimaryDefault
            )
        }
    }
}

/**
 * Read-only cart breakdown with the same border as the other sections, but with no clickable
 * modifier and no chevron.
 */
@Composable
private fun OrderSummarySection(cart: Cart) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = BoltTheme.colors.borderPrimary
                ),
                shape = BoltTheme.shapes.cornersSmall
            )
            .padding(
                BoltTheme.spacing.medium
            ),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.small)
    ) {
        Text(
            text = stringResource(R.string.order_summary),
            style = BoltTheme.typography.h4
        )
        SummaryRow(
            stringResource(R.string.subtotal),
            with(DeliveryUtils) { cart.subtotalAmount.formatPriceValue() }
        )
        // The shipping row goes through formatPrice, while the subtotal, tax, discount and total
        // rows use formatPriceValue.
        SummaryRow(
            stringResource(R.string.shipping_cost), with(DeliveryUtils) {
                cart.shippingAmount.formatPrice()
            }
        )
        SummaryRow(
            stringResource(R.string.taxes),
            with(DeliveryUtils) { cart.taxAmount.formatPriceValue() }
        )
        // The discount row is hidden only when the amount is exactly zero. Any other amount, for
        // example 500, is shown as a Unicode minus sign followed by the formatted value.
        if (cart.discountAmount.amount != 0) {
            SummaryRow(
                stringResource(R.string.discount),
                "\u2212" + with(DeliveryUtils) { cart.discountAmount.formatPriceValue() }
            )
        }
        // The divider separates the line items from the total, which is the only row drawn in
        // bold.
        HorizontalDivider(
            color = BoltTheme.colors.borderPrimary
        )
        SummaryRow(
            stringResource(R.string.total),
            with(DeliveryUtils) { cart.totalAmount.formatPriceValue() },
            FontWeight.Bold
        )
    }
}

/**
 * Puts the label at the left and the value at the right. Both texts share one font weight, so a
 * bold row is bold on both sides.
 */
@Composable
private fun SummaryRow(label: String, value: String, fontWeight: FontWeight = FontWeight.Normal) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            style = BoltTheme.typography.bodyMedium,
            fontWeight = fontWeight
        )
        Text(
            text = value,
            style = BoltTheme.typography.bodyMedium,
            fontWeight = fontWeight
        )
    }
}

/**
 * The main text is shown with the bolt_one_click_checkout string as annotatedPart. Its SpanStyle
 * sets font weight 700.
 */
internal val saveInformationWithBolt: @Composable () -> Unit = {
    BoltAnnotationText(stringResource(R.string.save_inforamtion_with_bolt),
        annotationPartConfig = AnnotationConfig(
            annotatedPart = stringResource(R.string.bolt_one_click_checkout),
            spanStyle = SpanStyle(fontWeight = FontWeight.W700)
        )
    )
}
