/*
 * Shows a horizontally scrolling row of tab labels and scrolls it whenever the current page index
 * changes. Each label appears twice: a visible copy that marks the current tab, and an undrawn
 * copy that only measures its width in the unselected style. Those widths and the selected label's
 * height are kept in remembered state between recompositions. A change of page starts a scroll,
 * and the index it scrolled for is then stored so the next change is compared against it.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@Suppress("MagicNumber")
@Composable
internal fun PagerTabs(
    modifier: Modifier = Modifier,
    currentPageIndex: Int,
    tabLabels: List<String>,
) {
    // The page index the row was last scrolled for; it tells forward from backward moves.
    var lastCurrentPageIndex by remember { mutableStateOf(currentPageIndex) }

    val state = rememberLazyListState()
    val density = LocalDensity.current

    // 30.dp in whole pixels, added to each measured label width.
    val paddingSpace = with(density) { 30.dp.toPx() }.toInt()
    var unselectedTextSizes by remember { mutableStateOf<Map<Int, Int>>(emptyMap()) }
    var minHeight by remember { mutableStateOf(0.dp) }

    if (currentPageIndex != lastCurrentPageIndex) {
        // Backward moves bring the new tab to the start; forward moves scroll by the width of the
        // tab being left. For example, a 120 px label at density 3 gives 120 + 90 = 210 px.
        LaunchedEffect(currentPageIndex) {
            launch {
                if (currentPageIndex < lastCurrentPageIndex) {
                    state.animateScrollToItem(currentPageIndex)
                } else {
                    val offset = unselectedTextSizes[lastCurrentPageIndex] ?: 0
                    state.animateScrollBy(offset.toFloat())
                }
                // Stored only after the scroll finishes.
                lastCurrentPageIndex = currentPageIndex
            }
        }
    }

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = minHeight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        itemsIndexed(tabLabels) { index, tab ->
            PagerTabLabel(
                text = tab,
                selected = currentPageIndex == index,
                onTextLayout = {
                    if (currentPageIndex == index) {
                        // The selected label's height becomes the row's minimum height.
                        minHeight = with(density) { it.size.height.toDp() }
                    }
                },
            )
        }
        // Laid out but never drawn, so each label's unselected width is known.
        itemsIndexed(tabLabels) { index, tab ->
            PagerTabLabel(
                text = tab,
                selected = false,
                modifier = Modifier
                    .drawWithContent {
                        // empty -> we don't want it visible
                    },
                onTextLayout = {
                    unselectedTextSizes = unselectedTextSizes
                        .toMutableMap()
                        .also { map ->
                            map[index] = it.size.width + paddingSpace
                        }
                },
            )
        }
        // Filling the row's width lets the last tabs still scroll to the start.
        item {
            Spacer(modifier = Modifier.fillParentMaxWidth())
        }
    }
}
