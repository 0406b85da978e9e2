/*
 * Lays out a search row with a text field that takes the spare width and a cancel button after it.
 * The field reports edits through onQueryChange, and the clear icon calls that same callback with
 * an empty string, so the caller owns the query and must pass it back in as query. The focus
 * requester is attached to the field so the caller can move focus into it.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

@Composable
internal fun SearchBar(
    focusRequester: FocusRequester,
    query: String,
    onQueryChange: (String) -> Unit,
    onCancel: () -> Unit,
    placeHolder: String? = stringResource(R.string.address_search_placeholder),
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BoltEditText(
            value = query,
            "",
            onValueChange = onQueryChange,
            modifier = Modifier
                .focusRequester(focusRequester)
                .padding(vertical = BoltTheme.spacing.medium)
                .padding(start = BoltTheme.spacing.medium)
                .weight(weight = 1f),
            placeHolder = placeHolder ?: "",
            trailingIcon = {
                if (query.isNotBlank()) {
                    Icon(
                        painter = painterResource(R.drawable.ic_x_circle),
                        contentDescription = stringResource(R.string.clear_search),
                        modifier = Modifier.clickable { onQueryChange("") },
                        tint = BoltTheme.colors.contentTertiary,
                    )
                }
            }
        )
        TextButton(
            onClick = onCancel,
            modifier = Modifier.padding(horizontal = BoltTheme.spacing.small),
        ) {
            Text(
                text = stringResource(R.string.cancel),
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
