/*
 * Material 3 buttons styled from BoltTheme, in primary, secondary and outlined variants, each
 * filling the width unless given another modifier. All three take their shape from buttonShape and
 * their content padding from buttonPadding, so they keep the same geometry and differ only in
 * colors and button type. Only the primary variant has a loading state, which disables it and
 * switches it to a separate color set.
 */
package com.mirivo.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivo.ui.theme.BoltTheme
import com.mirivo.ui.theme.boltBlue200

/**
 * Loading overrides enabled: with enabled = true and loading = true, Button gets enabled = false,
 * so onClick cannot fire and the loading colors' disabled slots are shown.
 */
@Composable
fun BoltPrimaryButton(
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled && !loading,
    shape = buttonShape(),
    colors =
        if (loading) {
            loadingPrimaryButtonColors()
        } else {
            defaultPrimaryButtonColors()
        },
    contentPadding = buttonPadding(),
    content = content,
)

/**
 * Used whenever loading is false, so a plainly disabled primary button shows these disabled
 * colors, unlike the loading look.
 */
@Composable
private fun defaultPrimaryButtonColors(): ButtonColors =
    ButtonDefaults.buttonColors(
        containerColor = BoltTheme.colors.buttonPrimaryDefault,
        contentColor = BoltTheme.colors.contentOnColor,
        disabledContainerColor = BoltTheme.colors.buttonPrimaryDisabled,
        disabledContentColor = BoltTheme.colors.contentDisabled,
    )

// The button is disabled while loading, so the disabled colors define the loading look.
@Composable
private fun loadingPrimaryButtonColors(): ButtonColors =
    ButtonDefaults.buttonColors(
        containerColor = BoltTheme.colors.buttonPrimaryDefault,
        contentColor = BoltTheme.colors.contentOnColor,
        disabledContainerColor = boltBlue200,
        disabledContentColor = BoltTheme.colors.contentOnColor,
    )

/**
 * No loading flag here; enabled is passed through to Button unchanged.
 */
@Composable
fun BoltSecondaryButton(
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) = Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = buttonShape(),
    colors =
        ButtonDefaults.buttonColors(
            containerColor = BoltTheme.colors.buttonSecondaryDefault,
            contentColor = BoltTheme.colors.contentPrimary,
            disabledContainerColor = BoltTheme.colors.buttonSecondaryDisabled,
            disabledContentColor = BoltTheme.colors.contentDisabled,
        ),
    contentPadding = buttonPadding(),
    content = content,
)

/**
 * No disabledContainerColor is given, so a disabled outlined button keeps the ButtonDefaults
 * default for that slot.
 */
@Composable
fun BoltOutlinedButton(
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) = OutlinedButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = buttonShape(),
    colors =
        ButtonDefaults.outlinedButtonColors(
            containerColor = BoltTheme.colors.buttonSecondaryDefault,
            contentColor = BoltTheme.colors.contentSecondary,
            disabledContentColor = BoltTheme.colors.contentDisabled,
        ),
    contentPadding = buttonPadding(),
    content = content,
)

/**
 * The single-value PaddingValues applies smedium to all four sides.
 */
@Composable private fun buttonPadding(): PaddingValues = PaddingValues(BoltTheme.spacing.smedium)

/**
 * Shared by all three variants so their corners stay identical.
 */
@Composable private fun buttonShape(): CornerBasedShape = BoltTheme.shapes.cornersSmall
