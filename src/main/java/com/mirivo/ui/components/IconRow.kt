/*
 * Draws a bordered, rounded surface holding one row with a leading icon, caller-supplied content
 * and a trailing overflow icon; the surface and the overflow icon each take their own click
 * handler.
 */
package com.mirivo.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mirivo.ui.theme.BoltTheme

/**
 * 아이콘, 컨텐츠, 오버플로우 아이콘을 가로로 배치하는 컴포넌트.
 *
 * @param modifier 레이아웃 효과.
 * @param onClick 클릭 이벤트 핸들러. null이면 클릭할 수 없습니다.
 * @param onOverflowMenuClick 오버플로우 아이콘 클릭 이벤트 핸들러.
 * @param iconRes 메인 아이콘.
 * @param overflowIconRes 오버플로우 아이콘.
 * @param content Row 내부의 컴포넌트 컨텐츠.
 */
@Composable
fun IconRow(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onOverflowMenuClick: () -> Unit,
    @DrawableRes iconRes: Int,
    @DrawableRes overflowIconRes: Int,
    content: @Composable RowScope.() -> Unit,
) {
    Surface(
        modifier = modifier.then(
            onClick?.let {
                // This is attached only when onClick is non-null; otherwise the plain Modifier
                // adds no click handling, so the surface is not clickable.
                Modifier.clickable(onClick = it)
            } ?: Modifier
        ),
        shape = BoltTheme.shapes.cornersSmall,
        color = BoltTheme.colors.surfacePrimary,
        border = BorderStroke(1.dp, BoltTheme.colors.borderMuted),
    ) {
        // Children are packed from the start with xsmall gaps, so the overflow icon sits right
        // after the content unless the content fills the remaining width, for example through a
        // RowScope weight.
        Row(
            modifier = Modifier.fillMaxWidth().padding(BoltTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The end padding adds small spacing on top of the row's xsmall gap, pushing the
            // content further from the leading icon.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(end = BoltTheme.spacing.small)
            )
            content()
            // This icon is clickable on its own, apart from onClick, so onOverflowMenuClick still
            // runs when the surface has no click action.
            Image(
                painter = painterResource(overflowIconRes),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onOverflowMenuClick)
            )
        }
    }
}
