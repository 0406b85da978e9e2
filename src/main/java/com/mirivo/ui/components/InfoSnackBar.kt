/*
 * Draws the snackbars posted to a SnackbarHostState as a translucent black box holding a fixed
 * icon and the message text. Callers keep the state and post messages through it, and this
 * composable only chooses how each one looks and where it sits.
 */
package com.mirivo.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mirivo.ui.theme.BoltBlack
import com.mirivo.ui.theme.BoltTheme

/**
 * The same iconRes is drawn for every message shown through this host, so a different icon per
 * message needs another InfoSnackBar.
 */
@Composable
fun InfoSnackBar(
    snackbarHostState: SnackbarHostState,
    @DrawableRes iconRes: Int
) {
    // SnackbarHost runs this lambda only while the state holds a current message, so nothing is
    // drawn when none is showing.
    SnackbarHost(hostState = snackbarHostState) { data ->
        Surface(
            modifier = Modifier
                .padding(horizontal = BoltTheme.spacing.medium)
                .padding(bottom = BoltTheme.spacing.smedium),
            shape = RoundedCornerShape(4.dp),
            color = BoltBlack.copy(alpha = 0.8f) // transparentish black
        ) {
            Row(
                modifier = Modifier.padding(BoltTheme.spacing.medium),
                horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null, so screen readers skip the icon and announce only
                // the message.
                Image(painter = painterResource(iconRes), contentDescription = null)
                // Reads the message from the lambda's data, which stays with this snackbar while
                // it animates out. weight(1f) gives the text the width left after the icon, so
                // long messages wrap.
                Text(
                    text = data.visuals.message,
                    modifier = Modifier.weight(1f),
                    color = BoltTheme.colors.contentOnColor
                )
            }
        }
    }
}
