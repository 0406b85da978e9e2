/*
 * Renders a subclass's Compose content inside a Surface and overlays a modal bottom sheet driven
 * by Compose state. onCreateView assigns sheetState, coroutineScope and focusManager during
 * composition, so closeBottomSheet and isBottomSheetExpanded must not run before the view is
 * composed. openBottomSheet only sets state and the sheet appears on recomposition, while
 * closeBottomSheet animates the hide before clearing the flag.
 */
package com.mirivo.checkout.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.features.checkout.BottomSheetType
import com.mirivo.checkout.features.checkout.DefaultBottomSheetContent
import com.mirivo.checkout.features.checkout.Empty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
abstract class BoltComposeFragment : BoltFragment() {

    abstract val content: @Composable () -> Unit
    open val bottomSheetContent: @Composable ColumnScope.() -> Unit = { }
    open val bottomSheetCornerRadius: Dp = 12.dp
    lateinit var focusManager: FocusManager
    lateinit var sheetState: SheetState
    /**
     * Backed by mutableStateOf, so composables reading it recompose when openBottomSheet changes
     * it; starts as Empty.
     */
    var bottomSheetType: BottomSheetType by mutableStateOf(Empty)
    var showBottomSheet by mutableStateOf(false)
    /**
     * Assigned only during composition in onCreateView; closeBottomSheet throws
     * UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var coroutineScope: CoroutineScope

    /**
     * Hides the bottom sheet with its animation, then marks it closed and runs
     * [afterCloseBottomSheet]
     */
    fun closeBottomSheet(afterCloseBottomSheet: () -> Unit = {}) {
        coroutineScope.launch {
            // hide suspends until the slide-out finishes, and only then is the flag cleared, so
            // the sheet stays composed while animating instead of vanishing at once.
            sheetState.hide()
            showBottomSheet = false
            afterCloseBottomSheet()
        }
        // Runs immediately, not after the animation, because it sits outside the launched
        // coroutine.
        focusManager.clearFocus()
    }

    /**
     * Opens the bottom sheet with the given type of bottom sheet
     */
    fun openBottomSheet(bottomSheetType: BottomSheetType) {
        this.bottomSheetType = bottomSheetType
        showBottomSheet = true
    }

    /**
     * The flag can be true while the sheet state is still Hidden, so both are checked.
     */
    fun isBottomSheetExpanded(): Boolean = showBottomSheet && sheetState.currentValue != SheetValue.Hidden

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = boltComposeView {
        // With partial expansion skipped, the sheet moves only between hidden and fully expanded.
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        coroutineScope = rememberCoroutineScope()
        focusManager = LocalFocusManager.current
        Surface {
            content()
            if (showBottomSheet) {
                // A swipe or scrim tap only clears the flag through onDismissRequest.
                ModalBottomSheet(
                    onDismissRequest = { showBottomSheet = false },
                    sheetState = sheetState,
                    shape = RoundedCornerShape(
                        topStart = bottomSheetCornerRadius,
                        topEnd = bottomSheetCornerRadius,
                    ),
                    content = {
                        DefaultBottomSheetContent()
                        bottomSheetContent()
                    },
                )
            }
        }
    }
}
