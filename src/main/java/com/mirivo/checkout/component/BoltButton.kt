/*
 * Builds a 48dp Compose checkout button in three forms. The text and payment-method versions both
 * delegate to the slot-based BoltButton, which sets the size, colours and loading state. While
 * loading is true, the button is disabled and a progress indicator is centered over content that
 * is laid out but not drawn.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.features.payment.PaymentMethod
import com.mirivo.ui.theme.BoltTheme

@Composable
fun BoltButton(
    modifier: Modifier = Modifier,
    text: String,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    BoltButton(
        modifier = modifier,
        loading = loading,
        onClick = onClick,
    ) {
        // A transparent colour while loading keeps the text's width in the layout.
        Text(
            text = text,
            color = if (loading) Color.Transparent else BoltTheme.colors.contentOnColor,
        )
    }
}

@Composable
fun BoltButton(
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    onClick: () -> Unit,
    backgroundColor: Color = BoltTheme.colors.buttonPrimaryDefault,
    content: @Composable () -> Unit,
) {
    // Tying enabled to loading ignores clicks while loading, and the disabled container shows the
    // background at alpha 0.5.
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = !loading,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = BoltTheme.colors.contentOnColor,
            disabledContainerColor = backgroundColor.copy(alpha = 0.5f),
        )
    ) {
        Box(contentAlignment = Alignment.Center) {
            if (loading) {
                BoltCircularProgressIndicator()
            }
            // drawWithContent skips drawing while loading, but the content is still measured, so
            // the button does not shrink when the spinner replaces it.
            Box(
                modifier = Modifier.drawWithContent { if (!loading) drawContent() },
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
        }
    }
}

@Composable
fun BoltPaymentButton(
    modifier: Modifier = Modifier,
    paymentMethod: PaymentMethod,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // The background colour and the drawable both come from paymentMethod.
    BoltButton(
        modifier = modifier,
        loading = loading,
        onClick = onClick,
        backgroundColor = paymentMethod.checkoutButtonColor,
    ) {
        Image(
            painter = painterResource(id = paymentMethod.checkoutButtonDrawableRes),
            contentDescription = null
        )
    }
}
